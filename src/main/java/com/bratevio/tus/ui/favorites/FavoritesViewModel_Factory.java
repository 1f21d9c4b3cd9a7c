/*
 * Builds FavoritesViewModel instances for Dagger. The factory stores providers for the stops and
 * analytics use cases, and get() takes one value from each and hands them to the view model's
 * constructor through newInstance. create() matches the public constructor, and newInstance lets
 * callers build a view model from dependencies they already hold.
 */
package com.bratevio.tus.ui.favorites;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.StopsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<StopsUseCase> stopsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public FavoritesViewModel_Factory(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.stopsUseCaseProvider = stopsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Both providers are asked on every call, so each get() builds a new view model, with stops
    // first and analytics second to match the constructor.
    return newInstance(stopsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static FavoritesViewModel_Factory create(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new FavoritesViewModel_Factory(stopsUseCaseProvider, analyticsUseCaseProvider);
  }

  public static FavoritesViewModel newInstance(StopsUseCase stopsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new FavoritesViewModel(stopsUseCase, analyticsUseCase);
  }
}

/*
 * Builds FavoriteViewModel instances for Dagger from a stops use-case provider and an analytics
 * use-case provider. The create method stores the providers without reading them. The get method
 * reads both on each call and forwards the values to newInstance, which calls the constructor
 * directly.
 */
package com.bratevio.tus.ui.home.stops_favorites;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.StopsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  private final Provider<StopsUseCase> stopsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public FavoriteViewModel_Factory(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.stopsUseCaseProvider = stopsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // The stops provider is read before the analytics provider, matching the constructor's
    // parameter order.
    return newInstance(stopsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static FavoriteViewModel_Factory create(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new FavoriteViewModel_Factory(stopsUseCaseProvider, analyticsUseCaseProvider);
  }

  public static FavoriteViewModel newInstance(StopsUseCase stopsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new FavoriteViewModel(stopsUseCase, analyticsUseCase);
  }
}

/*
 * Creates StopDetailViewModel instances for Dagger from two providers, a StopsUseCase and an
 * AnalyticsUseCase. get pulls one value from each provider and passes them to newInstance, which
 * calls the view model's constructor. create only stores the providers in a new factory.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.StopsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopDetailViewModel_Factory implements Factory<StopDetailViewModel> {
  private final Provider<StopsUseCase> stopsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public StopDetailViewModel_Factory(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.stopsUseCaseProvider = stopsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public StopDetailViewModel get() {
    // Both providers are read on every get, in constructor order: the stops use case first, then
    // analytics.
    return newInstance(stopsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static StopDetailViewModel_Factory create(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new StopDetailViewModel_Factory(stopsUseCaseProvider, analyticsUseCaseProvider);
  }

  public static StopDetailViewModel newInstance(StopsUseCase stopsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new StopDetailViewModel(stopsUseCase, analyticsUseCase);
  }
}

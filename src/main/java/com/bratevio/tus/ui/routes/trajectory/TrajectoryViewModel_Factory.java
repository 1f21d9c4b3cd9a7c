/*
 * Builds TrajectoryViewModel instances for Dagger from an AnalyticsUseCase. get() asks the stored
 * provider for the use case and passes it to newInstance, which calls the constructor. create
 * wraps a provider, and newInstance serves callers that already hold a use case.
 */
package com.bratevio.tus.ui.routes.trajectory;

import com.bratevio.tus.usercases.AnalyticsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrajectoryViewModel_Factory implements Factory<TrajectoryViewModel> {
  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public TrajectoryViewModel_Factory(Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public TrajectoryViewModel get() {
    // A new view model on each call; any scoping is left to whoever calls get().
    return newInstance(analyticsUseCaseProvider.get());
  }

  public static TrajectoryViewModel_Factory create(
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new TrajectoryViewModel_Factory(analyticsUseCaseProvider);
  }

  public static TrajectoryViewModel newInstance(AnalyticsUseCase analyticsUseCase) {
    return new TrajectoryViewModel(analyticsUseCase);
  }
}

/*
 * Creates StopSearchViewModel objects for Dagger from two stored providers, one for StopsUseCase
 * and one for AnalyticsUseCase. Each get call resolves both providers and passes the results to
 * newInstance, which calls the view model constructor directly. create is the static entry point
 * that wraps the providers.
 */
package com.bratevio.tus.ui.stop_seach;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.StopsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopSearchViewModel_Factory implements Factory<StopSearchViewModel> {
  private final Provider<StopsUseCase> stopsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public StopSearchViewModel_Factory(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.stopsUseCaseProvider = stopsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public StopSearchViewModel get() {
    // The stops use case is resolved first, then analytics; the argument order must match the
    // constructor.
    return newInstance(stopsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static StopSearchViewModel_Factory create(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new StopSearchViewModel_Factory(stopsUseCaseProvider, analyticsUseCaseProvider);
  }

  public static StopSearchViewModel newInstance(StopsUseCase stopsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new StopSearchViewModel(stopsUseCase, analyticsUseCase);
  }
}

/*
 * Creates DirectionsViewModel instances for Dagger, pulling a DirectionsUseCase and an
 * AnalyticsUseCase from the stored providers each time get() is called.
 */
package com.bratevio.tus.ui.routes.directions;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.DirectionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsViewModel_Factory implements Factory<DirectionsViewModel> {
  private final Provider<DirectionsUseCase> directionsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public DirectionsViewModel_Factory(Provider<DirectionsUseCase> directionsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.directionsUseCaseProvider = directionsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  /**
   * The providers are read at call time, not at construction, so each get() may receive different
   * use-case instances depending on their bindings.
   */
  @Override
  public DirectionsViewModel get() {
    return newInstance(directionsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static DirectionsViewModel_Factory create(
      Provider<DirectionsUseCase> directionsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new DirectionsViewModel_Factory(directionsUseCaseProvider, analyticsUseCaseProvider);
  }

  /**
   * Static entry point that calls the view model constructor with the given use cases and needs no
   * factory instance.
   */
  public static DirectionsViewModel newInstance(DirectionsUseCase directionsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new DirectionsViewModel(directionsUseCase, analyticsUseCase);
  }
}

/*
 * Creates RoutesViewModel instances for Dagger from two providers, a LinesUseCase and an
 * AnalyticsUseCase. get pulls one value from each provider and passes them to newInstance, which
 * calls the view model's constructor. create only stores the providers in a new factory.
 */
package com.bratevio.tus.ui.routes.routesList;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.LinesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutesViewModel_Factory implements Factory<RoutesViewModel> {
  /**
   * Supplies the LinesUseCase that becomes the view model's first constructor argument.
   */
  private final Provider<LinesUseCase> routesUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public RoutesViewModel_Factory(Provider<LinesUseCase> routesUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.routesUseCaseProvider = routesUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public RoutesViewModel get() {
    // Both providers are read on every get, in constructor order.
    return newInstance(routesUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static RoutesViewModel_Factory create(Provider<LinesUseCase> routesUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new RoutesViewModel_Factory(routesUseCaseProvider, analyticsUseCaseProvider);
  }

  public static RoutesViewModel newInstance(LinesUseCase routesUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new RoutesViewModel(routesUseCase, analyticsUseCase);
  }
}

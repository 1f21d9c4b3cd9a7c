/*
 * Builds AlertsViewModel instances for Dagger. The factory keeps providers for the alerts and
 * analytics use cases, and get() takes one value from each and passes them to the view model's
 * constructor through newInstance. create() builds the same factory as the public constructor, and
 * newInstance can also be called directly with dependencies already in hand.
 */
package com.bratevio.tus.ui.alerts;

import com.bratevio.tus.usercases.AlertsUseCase;
import com.bratevio.tus.usercases.AnalyticsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlertsViewModel_Factory implements Factory<AlertsViewModel> {
  private final Provider<AlertsUseCase> alertsUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public AlertsViewModel_Factory(Provider<AlertsUseCase> alertsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.alertsUseCaseProvider = alertsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public AlertsViewModel get() {
    // Both providers are asked on every call and a new view model is built each time, with the
    // arguments in constructor order: alerts first, then analytics.
    return newInstance(alertsUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static AlertsViewModel_Factory create(Provider<AlertsUseCase> alertsUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new AlertsViewModel_Factory(alertsUseCaseProvider, analyticsUseCaseProvider);
  }

  public static AlertsViewModel newInstance(AlertsUseCase alertsUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new AlertsViewModel(alertsUseCase, analyticsUseCase);
  }
}

/*
 * Builds AlertsUseCase objects for Dagger: the factory keeps an AlertsRepository provider, and
 * each get call resolves it and passes the repository to newInstance.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.AlertsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsUseCase_Factory implements Factory<AlertsUseCase> {
  private final Provider<AlertsRepository> alertsRepositoryProvider;

  public AlertsUseCase_Factory(Provider<AlertsRepository> alertsRepositoryProvider) {
    this.alertsRepositoryProvider = alertsRepositoryProvider;
  }

  @Override
  public AlertsUseCase get() {
    // A new use case is built per call; no instance is cached here.
    return newInstance(alertsRepositoryProvider.get());
  }

  public static AlertsUseCase_Factory create(Provider<AlertsRepository> alertsRepositoryProvider) {
    return new AlertsUseCase_Factory(alertsRepositoryProvider);
  }

  public static AlertsUseCase newInstance(AlertsRepository alertsRepository) {
    return new AlertsUseCase(alertsRepository);
  }
}

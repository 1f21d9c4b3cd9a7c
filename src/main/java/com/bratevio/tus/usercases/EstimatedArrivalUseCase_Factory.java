/*
 * Builds EstimatedArrivalUseCase objects for Dagger from a RoutesRepository provider; get resolves
 * the provider and newInstance wraps the constructor call.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.RoutesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EstimatedArrivalUseCase_Factory implements Factory<EstimatedArrivalUseCase> {
  private final Provider<RoutesRepository> routesRepositoryProvider;

  public EstimatedArrivalUseCase_Factory(Provider<RoutesRepository> routesRepositoryProvider) {
    this.routesRepositoryProvider = routesRepositoryProvider;
  }

  @Override
  public EstimatedArrivalUseCase get() {
    // A new use case per call, around whatever repository the provider returns at that moment.
    return newInstance(routesRepositoryProvider.get());
  }

  public static EstimatedArrivalUseCase_Factory create(
      Provider<RoutesRepository> routesRepositoryProvider) {
    return new EstimatedArrivalUseCase_Factory(routesRepositoryProvider);
  }

  /**
   * Direct construction path that skips the provider when a repository is already available.
   */
  public static EstimatedArrivalUseCase newInstance(RoutesRepository routesRepository) {
    return new EstimatedArrivalUseCase(routesRepository);
  }
}

/*
 * Supplies DirectionsUseCase objects to Dagger, built from a RoutesRepository taken from the
 * stored provider on each get call.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.RoutesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsUseCase_Factory implements Factory<DirectionsUseCase> {
  private final Provider<RoutesRepository> routesRepositoryProvider;

  public DirectionsUseCase_Factory(Provider<RoutesRepository> routesRepositoryProvider) {
    this.routesRepositoryProvider = routesRepositoryProvider;
  }

  @Override
  public DirectionsUseCase get() {
    // Each call resolves the provider again and constructs a new use case around the result.
    return newInstance(routesRepositoryProvider.get());
  }

  public static DirectionsUseCase_Factory create(
      Provider<RoutesRepository> routesRepositoryProvider) {
    // Only wraps the provider; it is not queried until get runs.
    return new DirectionsUseCase_Factory(routesRepositoryProvider);
  }

  public static DirectionsUseCase newInstance(RoutesRepository routesRepository) {
    return new DirectionsUseCase(routesRepository);
  }
}

/*
 * Supplies TimetableUseCase objects to Dagger, resolving a stored RoutesRepository provider in get
 * and passing the repository to newInstance.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.RoutesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimetableUseCase_Factory implements Factory<TimetableUseCase> {
  private final Provider<RoutesRepository> routesRepositoryProvider;

  public TimetableUseCase_Factory(Provider<RoutesRepository> routesRepositoryProvider) {
    this.routesRepositoryProvider = routesRepositoryProvider;
  }

  @Override
  public TimetableUseCase get() {
    // Each call builds a fresh use case around the repository the provider returns.
    return newInstance(routesRepositoryProvider.get());
  }

  public static TimetableUseCase_Factory create(
      Provider<RoutesRepository> routesRepositoryProvider) {
    // Only stores the provider; it is resolved later in get.
    return new TimetableUseCase_Factory(routesRepositoryProvider);
  }

  public static TimetableUseCase newInstance(RoutesRepository routesRepository) {
    return new TimetableUseCase(routesRepository);
  }
}

/*
 * Builds LinesUseCase objects for Dagger from a RoutesRepository provider, resolving it once per
 * get call and delegating construction to newInstance.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.RoutesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinesUseCase_Factory implements Factory<LinesUseCase> {
  private final Provider<RoutesRepository> routesRepositoryProvider;

  public LinesUseCase_Factory(Provider<RoutesRepository> routesRepositoryProvider) {
    this.routesRepositoryProvider = routesRepositoryProvider;
  }

  @Override
  public LinesUseCase get() {
    // Every call yields a separate use case object.
    return newInstance(routesRepositoryProvider.get());
  }

  public static LinesUseCase_Factory create(Provider<RoutesRepository> routesRepositoryProvider) {
    // Stores the provider only; resolution waits for get.
    return new LinesUseCase_Factory(routesRepositoryProvider);
  }

  public static LinesUseCase newInstance(RoutesRepository routesRepository) {
    return new LinesUseCase(routesRepository);
  }
}

/*
 * Builds StopsUseCase objects for Dagger from a StopRepository provider that get resolves on each
 * call before newInstance calls the constructor.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.StopRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopsUseCase_Factory implements Factory<StopsUseCase> {
  private final Provider<StopRepository> stopsRepositoryProvider;

  public StopsUseCase_Factory(Provider<StopRepository> stopsRepositoryProvider) {
    this.stopsRepositoryProvider = stopsRepositoryProvider;
  }

  @Override
  public StopsUseCase get() {
    // Nothing is cached, so each call gives a new use case.
    return newInstance(stopsRepositoryProvider.get());
  }

  public static StopsUseCase_Factory create(Provider<StopRepository> stopsRepositoryProvider) {
    return new StopsUseCase_Factory(stopsRepositoryProvider);
  }

  /**
   * Construction path for callers that already hold a StopRepository.
   */
  public static StopsUseCase newInstance(StopRepository stopsRepository) {
    return new StopsUseCase(stopsRepository);
  }
}

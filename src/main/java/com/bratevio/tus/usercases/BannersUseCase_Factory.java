/*
 * Builds BannersUseCase objects for Dagger from a stored BannersRepository provider; get resolves
 * it on each call and newInstance calls the constructor.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.BannersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannersUseCase_Factory implements Factory<BannersUseCase> {
  private final Provider<BannersRepository> bannersRepositoryProvider;

  public BannersUseCase_Factory(Provider<BannersRepository> bannersRepositoryProvider) {
    this.bannersRepositoryProvider = bannersRepositoryProvider;
  }

  @Override
  public BannersUseCase get() {
    // No caching happens here, so repeated get calls give distinct use case objects.
    return newInstance(bannersRepositoryProvider.get());
  }

  public static BannersUseCase_Factory create(
      Provider<BannersRepository> bannersRepositoryProvider) {
    return new BannersUseCase_Factory(bannersRepositoryProvider);
  }

  /**
   * Static path used when the repository is already at hand, bypassing the provider.
   */
  public static BannersUseCase newInstance(BannersRepository bannersRepository) {
    return new BannersUseCase(bannersRepository);
  }
}

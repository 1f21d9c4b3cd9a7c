/*
 * Supplies HowToGetThereUseCase objects to Dagger by resolving a stored HowToGetThereRepository
 * provider in get and passing the repository to newInstance, which calls the constructor.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.HowToGetThereRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HowToGetThereUseCase_Factory implements Factory<HowToGetThereUseCase> {
  private final Provider<HowToGetThereRepository> howToGetThereRepositoryProvider;

  public HowToGetThereUseCase_Factory(
      Provider<HowToGetThereRepository> howToGetThereRepositoryProvider) {
    this.howToGetThereRepositoryProvider = howToGetThereRepositoryProvider;
  }

  @Override
  public HowToGetThereUseCase get() {
    // No instance is kept; each call constructs a fresh use case.
    return newInstance(howToGetThereRepositoryProvider.get());
  }

  public static HowToGetThereUseCase_Factory create(
      Provider<HowToGetThereRepository> howToGetThereRepositoryProvider) {
    // create stores the provider without resolving it.
    return new HowToGetThereUseCase_Factory(howToGetThereRepositoryProvider);
  }

  public static HowToGetThereUseCase newInstance(
      HowToGetThereRepository howToGetThereRepository) {
    return new HowToGetThereUseCase(howToGetThereRepository);
  }
}

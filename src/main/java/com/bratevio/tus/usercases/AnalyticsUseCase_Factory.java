/*
 * Supplies AnalyticsUseCase objects to Dagger, holding an AnalyticsRepository provider that get
 * resolves before handing the repository to the constructor wrapper newInstance.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsUseCase_Factory implements Factory<AnalyticsUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsUseCase_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsUseCase get() {
    // Each call returns a new use case.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static AnalyticsUseCase_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    // create only wraps the provider; nothing is resolved until get is called.
    return new AnalyticsUseCase_Factory(analyticsRepositoryProvider);
  }

  public static AnalyticsUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new AnalyticsUseCase(analyticsRepository);
  }
}

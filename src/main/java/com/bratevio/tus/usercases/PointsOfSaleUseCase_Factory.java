/*
 * Supplies PointsOfSaleUseCase objects to Dagger: the factory holds a PointsOfSaleRepository
 * provider, and get resolves it and hands the repository to newInstance for construction.
 */
package com.bratevio.tus.usercases;

import com.bratevio.tus.data.repositories.PointsOfSaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsOfSaleUseCase_Factory implements Factory<PointsOfSaleUseCase> {
  private final Provider<PointsOfSaleRepository> pointsOfSaleRepositoryProvider;

  public PointsOfSaleUseCase_Factory(
      Provider<PointsOfSaleRepository> pointsOfSaleRepositoryProvider) {
    this.pointsOfSaleRepositoryProvider = pointsOfSaleRepositoryProvider;
  }

  @Override
  public PointsOfSaleUseCase get() {
    // The provider is queried on each call, and a new use case is built around its result.
    return newInstance(pointsOfSaleRepositoryProvider.get());
  }

  public static PointsOfSaleUseCase_Factory create(
      Provider<PointsOfSaleRepository> pointsOfSaleRepositoryProvider) {
    // Wrapping only; the provider is not queried here.
    return new PointsOfSaleUseCase_Factory(pointsOfSaleRepositoryProvider);
  }

  public static PointsOfSaleUseCase newInstance(PointsOfSaleRepository pointsOfSaleRepository) {
    return new PointsOfSaleUseCase(pointsOfSaleRepository);
  }
}

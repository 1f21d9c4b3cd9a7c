/*
 * Creates PointsOfSaleViewModel instances from providers of PointsOfSaleUseCase and
 * AnalyticsUseCase. create() only stores the providers. get() resolves both on each call, the use
 * case first, and passes them to newInstance, which calls the constructor. Because nothing is
 * cached here, each get() yields a distinct view model.
 */
package com.bratevio.tus.ui.pointsOfSale;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.PointsOfSaleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsOfSaleViewModel_Factory implements Factory<PointsOfSaleViewModel> {
  private final Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public PointsOfSaleViewModel_Factory(Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.pointsOfSaleUseCaseProvider = pointsOfSaleUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public PointsOfSaleViewModel get() {
    // If either provider throws, the exception leaves get() before the constructor runs.
    return newInstance(pointsOfSaleUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static PointsOfSaleViewModel_Factory create(
      Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new PointsOfSaleViewModel_Factory(pointsOfSaleUseCaseProvider, analyticsUseCaseProvider);
  }

  public static PointsOfSaleViewModel newInstance(PointsOfSaleUseCase pointsOfSaleUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new PointsOfSaleViewModel(pointsOfSaleUseCase, analyticsUseCase);
  }
}

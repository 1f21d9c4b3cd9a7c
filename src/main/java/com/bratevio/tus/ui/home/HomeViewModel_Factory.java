/*
 * Builds HomeViewModel instances for Dagger from four use-case providers: stops, points of sale,
 * analytics and banners. The constructor and create only store the providers. The get method reads
 * each provider once per call and passes the results to newInstance, which calls the view model's
 * constructor directly. That split lets callers either defer all lookups to get or supply
 * ready-made use cases to newInstance.
 */
package com.bratevio.tus.ui.home;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.BannersUseCase;
import com.bratevio.tus.usercases.PointsOfSaleUseCase;
import com.bratevio.tus.usercases.StopsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<StopsUseCase> stopsUseCaseProvider;

  private final Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<BannersUseCase> bannersUseCaseProvider;

  public HomeViewModel_Factory(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider,
      Provider<BannersUseCase> bannersUseCaseProvider) {
    this.stopsUseCaseProvider = stopsUseCaseProvider;
    this.pointsOfSaleUseCaseProvider = pointsOfSaleUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.bannersUseCaseProvider = bannersUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // The providers are read left to right in the same order as HomeViewModel's constructor
    // parameters. Reordering these calls changes which provider is read first, but not which
    // argument each value fills.
    return newInstance(stopsUseCaseProvider.get(), pointsOfSaleUseCaseProvider.get(), analyticsUseCaseProvider.get(), bannersUseCaseProvider.get());
  }

  /**
   * No provider is read here, so creating the factory has no side effects on the dependency graph.
   */
  public static HomeViewModel_Factory create(Provider<StopsUseCase> stopsUseCaseProvider,
      Provider<PointsOfSaleUseCase> pointsOfSaleUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider,
      Provider<BannersUseCase> bannersUseCaseProvider) {
    return new HomeViewModel_Factory(stopsUseCaseProvider, pointsOfSaleUseCaseProvider, analyticsUseCaseProvider, bannersUseCaseProvider);
  }

  /**
   * Takes the dependencies as plain values and involves no providers, which suits code that
   * already holds the use cases.
   */
  public static HomeViewModel newInstance(StopsUseCase stopsUseCase,
      PointsOfSaleUseCase pointsOfSaleUseCase, AnalyticsUseCase analyticsUseCase,
      BannersUseCase bannersUseCase) {
    return new HomeViewModel(stopsUseCase, pointsOfSaleUseCase, analyticsUseCase, bannersUseCase);
  }
}

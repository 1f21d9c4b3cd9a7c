/*
 * Creates HowToGetThereViewModel instances from providers of HowToGetThereUseCase and
 * AnalyticsUseCase. create() holds the two providers, and get() runs each time a view model is
 * needed. get() resolves both providers and passes the results to newInstance, which calls the
 * constructor. No result is stored, so whether the use cases are shared depends on the providers'
 * own scoping.
 */
package com.bratevio.tus.ui.howToGetThere;

import com.bratevio.tus.usercases.AnalyticsUseCase;
import com.bratevio.tus.usercases.HowToGetThereUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HowToGetThereViewModel_Factory implements Factory<HowToGetThereViewModel> {
  private final Provider<HowToGetThereUseCase> howToGetThereUseCaseProvider;

  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public HowToGetThereViewModel_Factory(
      Provider<HowToGetThereUseCase> howToGetThereUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.howToGetThereUseCaseProvider = howToGetThereUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public HowToGetThereViewModel get() {
    return newInstance(howToGetThereUseCaseProvider.get(), analyticsUseCaseProvider.get());
  }

  public static HowToGetThereViewModel_Factory create(
      Provider<HowToGetThereUseCase> howToGetThereUseCaseProvider,
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new HowToGetThereViewModel_Factory(howToGetThereUseCaseProvider, analyticsUseCaseProvider);
  }

  public static HowToGetThereViewModel newInstance(HowToGetThereUseCase howToGetThereUseCase,
      AnalyticsUseCase analyticsUseCase) {
    return new HowToGetThereViewModel(howToGetThereUseCase, analyticsUseCase);
  }
}

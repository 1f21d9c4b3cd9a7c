/*
 * Builds MoreViewModel instances from a single AnalyticsUseCase provider. create() stores the
 * provider, and get() resolves it and constructs through newInstance on every call.
 */
package com.bratevio.tus.ui.more;

import com.bratevio.tus.usercases.AnalyticsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<AnalyticsUseCase> analyticsUseCaseProvider;

  public MoreViewModel_Factory(Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public MoreViewModel get() {
    // A new view model is returned on each call, because this factory stores nothing.
    return newInstance(analyticsUseCaseProvider.get());
  }

  public static MoreViewModel_Factory create(
      Provider<AnalyticsUseCase> analyticsUseCaseProvider) {
    return new MoreViewModel_Factory(analyticsUseCaseProvider);
  }

  public static MoreViewModel newInstance(AnalyticsUseCase analyticsUseCase) {
    return new MoreViewModel(analyticsUseCase);
  }
}

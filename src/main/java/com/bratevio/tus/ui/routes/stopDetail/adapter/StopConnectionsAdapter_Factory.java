/*
 * Supplies StopConnectionsAdapter objects for Dagger. get() asks the stored provider for a Context
 * and hands it to newInstance, which calls the adapter's constructor. create() only wraps a
 * provider, and newInstance serves callers that already hold a Context.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopConnectionsAdapter_Factory implements Factory<StopConnectionsAdapter> {
  private final Provider<Context> contextProvider;

  public StopConnectionsAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StopConnectionsAdapter get() {
    // No caching: every get() call yields a new adapter.
    return newInstance(contextProvider.get());
  }

  public static StopConnectionsAdapter_Factory create(Provider<Context> contextProvider) {
    return new StopConnectionsAdapter_Factory(contextProvider);
  }

  public static StopConnectionsAdapter newInstance(Context context) {
    return new StopConnectionsAdapter(context);
  }
}

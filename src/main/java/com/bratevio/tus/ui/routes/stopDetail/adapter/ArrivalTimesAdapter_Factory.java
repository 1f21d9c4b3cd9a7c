/*
 * Supplies ArrivalTimesAdapter objects for Dagger. get() pulls a Context from the stored provider
 * and passes it to newInstance, which calls the adapter's constructor. create() wraps a provider,
 * and newInstance lets callers build one directly from a Context.
 */
package com.bratevio.tus.ui.routes.stopDetail.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArrivalTimesAdapter_Factory implements Factory<ArrivalTimesAdapter> {
  private final Provider<Context> contextProvider;

  public ArrivalTimesAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ArrivalTimesAdapter get() {
    // Each call does a fresh provider lookup and builds a new adapter; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static ArrivalTimesAdapter_Factory create(Provider<Context> contextProvider) {
    return new ArrivalTimesAdapter_Factory(contextProvider);
  }

  public static ArrivalTimesAdapter newInstance(Context context) {
    return new ArrivalTimesAdapter(context);
  }
}

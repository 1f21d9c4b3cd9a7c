/*
 * Builds a new RoutesAdapter on every get from the Context its provider supplies. create stores
 * that provider, and newInstance makes the adapter straight from a given Context.
 */
package com.bratevio.tus.ui.routes.routesList.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutesAdapter_Factory implements Factory<RoutesAdapter> {
  private final Provider<Context> contextProvider;

  public RoutesAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoutesAdapter get() {
    return newInstance(contextProvider.get());
  }

  public static RoutesAdapter_Factory create(Provider<Context> contextProvider) {
    return new RoutesAdapter_Factory(contextProvider);
  }

  public static RoutesAdapter newInstance(Context context) {
    return new RoutesAdapter(context);
  }
}

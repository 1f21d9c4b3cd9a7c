/*
 * Supplies TrajectoryStopsAdapter objects to Dagger by pairing a stored Context provider with a
 * plain constructor call; get asks the provider for a Context each time and hands it to
 * newInstance.
 */
package com.bratevio.tus.ui.routes.trajectory.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrajectoryStopsAdapter_Factory implements Factory<TrajectoryStopsAdapter> {
  private final Provider<Context> contextProvider;

  public TrajectoryStopsAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrajectoryStopsAdapter get() {
    // Nothing is cached, so every get call builds a separate adapter.
    return newInstance(contextProvider.get());
  }

  public static TrajectoryStopsAdapter_Factory create(Provider<Context> contextProvider) {
    return new TrajectoryStopsAdapter_Factory(contextProvider);
  }

  public static TrajectoryStopsAdapter newInstance(Context context) {
    return new TrajectoryStopsAdapter(context);
  }
}

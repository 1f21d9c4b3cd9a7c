/*
 * Builds FavoritesStopsAdapter instances for Dagger. Each get call reads a context, a list of
 * stops and a stop callback from the three providers and passes them to newInstance. The static
 * create only stores the providers and reads none of them until get runs.
 */
package com.bratevio.tus.ui.favorites.adapter;

import android.content.Context;

import com.bratevio.tus.model.domain.Stop;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoritesStopsAdapter_Factory implements Factory<FavoritesStopsAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<List<Stop>> listStopsProvider;

  /**
   * The callback is a Kotlin Function1 that returns Unit, so it takes a Stop and gives back no
   * useful value. The wildcard also accepts a listener typed on a supertype of Stop.
   */
  private final Provider<Function1<? super Stop, Unit>> listenerStopProvider;

  public FavoritesStopsAdapter_Factory(Provider<Context> contextProvider,
      Provider<List<Stop>> listStopsProvider,
      Provider<Function1<? super Stop, Unit>> listenerStopProvider) {
    this.contextProvider = contextProvider;
    this.listStopsProvider = listStopsProvider;
    this.listenerStopProvider = listenerStopProvider;
  }

  @Override
  public FavoritesStopsAdapter get() {
    // The providers are read again on every call, in the order of the adapter constructor's
    // parameters.
    return newInstance(contextProvider.get(), listStopsProvider.get(), listenerStopProvider.get());
  }

  public static FavoritesStopsAdapter_Factory create(Provider<Context> contextProvider,
      Provider<List<Stop>> listStopsProvider,
      Provider<Function1<? super Stop, Unit>> listenerStopProvider) {
    return new FavoritesStopsAdapter_Factory(contextProvider, listStopsProvider, listenerStopProvider);
  }

  public static FavoritesStopsAdapter newInstance(Context context, List<Stop> listStops,
      Function1<? super Stop, Unit> listenerStop) {
    return new FavoritesStopsAdapter(context, listStops, listenerStop);
  }
}

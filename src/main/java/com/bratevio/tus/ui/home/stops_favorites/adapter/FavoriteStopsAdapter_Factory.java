/*
 * Builds FavoriteStopsAdapter instances for the Dagger graph from three providers: a Context, a
 * list of favorite Stop objects and a callback that takes a Stop. create() only wraps the
 * providers and resolves nothing. Each get() pulls one value from every provider and passes them
 * to newInstance, which calls the constructor directly.
 */
package com.bratevio.tus.ui.home.stops_favorites.adapter;

import android.content.Context;

import com.bratevio.tus.model.domain.Stop;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoriteStopsAdapter_Factory implements Factory<FavoriteStopsAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<List<Stop>> listFavoriteStopsProvider;

  private final Provider<Function1<? super Stop, Unit>> listenerStopProvider;

  public FavoriteStopsAdapter_Factory(Provider<Context> contextProvider,
      Provider<List<Stop>> listFavoriteStopsProvider,
      Provider<Function1<? super Stop, Unit>> listenerStopProvider) {
    this.contextProvider = contextProvider;
    this.listFavoriteStopsProvider = listFavoriteStopsProvider;
    this.listenerStopProvider = listenerStopProvider;
  }

  @Override
  public FavoriteStopsAdapter get() {
    // Providers are read left to right, context first, and no adapter is kept, so each call yields
    // a new adapter built from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), listFavoriteStopsProvider.get(), listenerStopProvider.get());
  }

  public static FavoriteStopsAdapter_Factory create(Provider<Context> contextProvider,
      Provider<List<Stop>> listFavoriteStopsProvider,
      Provider<Function1<? super Stop, Unit>> listenerStopProvider) {
    return new FavoriteStopsAdapter_Factory(contextProvider, listFavoriteStopsProvider, listenerStopProvider);
  }

  public static FavoriteStopsAdapter newInstance(Context context, List<Stop> listFavoriteStops,
      Function1<? super Stop, Unit> listenerStop) {
    return new FavoriteStopsAdapter(context, listFavoriteStops, listenerStop);
  }
}

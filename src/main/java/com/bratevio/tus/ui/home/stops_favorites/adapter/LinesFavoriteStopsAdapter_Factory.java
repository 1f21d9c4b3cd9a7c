/*
 * Supplies LinesFavoriteStopsAdapter instances built from a Context provider and a provider of
 * DepartureTime lists. get() resolves both providers on each call and passes the results to
 * newInstance, which is also the path for direct construction.
 */
package com.bratevio.tus.ui.home.stops_favorites.adapter;

import android.content.Context;

import com.bratevio.tus.model.domain.DepartureTime;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class LinesFavoriteStopsAdapter_Factory implements Factory<LinesFavoriteStopsAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<List<DepartureTime>> linesProvider;

  public LinesFavoriteStopsAdapter_Factory(Provider<Context> contextProvider,
      Provider<List<DepartureTime>> linesProvider) {
    this.contextProvider = contextProvider;
    this.linesProvider = linesProvider;
  }

  @Override
  public LinesFavoriteStopsAdapter get() {
    // Nothing is cached here, so two calls return two adapters, which hold different lists if the
    // list provider returns different ones.
    return newInstance(contextProvider.get(), linesProvider.get());
  }

  public static LinesFavoriteStopsAdapter_Factory create(Provider<Context> contextProvider,
      Provider<List<DepartureTime>> linesProvider) {
    return new LinesFavoriteStopsAdapter_Factory(contextProvider, linesProvider);
  }

  public static LinesFavoriteStopsAdapter newInstance(Context context,
      List<DepartureTime> lines) {
    return new LinesFavoriteStopsAdapter(context, lines);
  }
}

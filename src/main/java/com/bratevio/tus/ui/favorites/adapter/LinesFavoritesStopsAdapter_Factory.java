/*
 * Builds LinesFavoritesStopsAdapter instances for Dagger from a context provider and a provider of
 * DepartureTime lists. The get method reads both providers on each call and hands the results to
 * newInstance.
 */
package com.bratevio.tus.ui.favorites.adapter;

import android.content.Context;

import com.bratevio.tus.model.domain.DepartureTime;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class LinesFavoritesStopsAdapter_Factory implements Factory<LinesFavoritesStopsAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<List<DepartureTime>> linesProvider;

  public LinesFavoritesStopsAdapter_Factory(Provider<Context> contextProvider,
      Provider<List<DepartureTime>> linesProvider) {
    this.contextProvider = contextProvider;
    this.linesProvider = linesProvider;
  }

  @Override
  public LinesFavoritesStopsAdapter get() {
    // Both providers are read again on every call, so each adapter gets whatever list the lines
    // provider returns at that moment.
    return newInstance(contextProvider.get(), linesProvider.get());
  }

  public static LinesFavoritesStopsAdapter_Factory create(Provider<Context> contextProvider,
      Provider<List<DepartureTime>> linesProvider) {
    return new LinesFavoritesStopsAdapter_Factory(contextProvider, linesProvider);
  }

  public static LinesFavoritesStopsAdapter newInstance(Context context,
      List<DepartureTime> lines) {
    return new LinesFavoritesStopsAdapter(context, lines);
  }
}

/*
 * Fills RoutesFragment's adapter field. injectMembers asks the provider for a RoutesAdapter and
 * passes it to the static injectRoutesAdapter, which assigns the fragment's field directly. That
 * direct assignment requires the field to be reachable from this package.
 */
package com.bratevio.tus.ui.routes.routesList;

import com.bratevio.tus.ui.routes.routesList.adapter.RoutesAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutesFragment_MembersInjector implements MembersInjector<RoutesFragment> {
  private final Provider<RoutesAdapter> routesAdapterProvider;

  public RoutesFragment_MembersInjector(Provider<RoutesAdapter> routesAdapterProvider) {
    this.routesAdapterProvider = routesAdapterProvider;
  }

  public static MembersInjector<RoutesFragment> create(
      Provider<RoutesAdapter> routesAdapterProvider) {
    return new RoutesFragment_MembersInjector(routesAdapterProvider);
  }

  @Override
  public void injectMembers(RoutesFragment instance) {
    // The provider is asked once per injected fragment.
    injectRoutesAdapter(instance, routesAdapterProvider.get());
  }

  public static void injectRoutesAdapter(RoutesFragment instance, RoutesAdapter routesAdapter) {
    instance.routesAdapter = routesAdapter;
  }
}

/*
 * Fills the two adapter fields of a DirectionsFragment from Dagger providers. injectMembers asks
 * each provider for an adapter and assigns it through the static inject methods, the one-way
 * adapter first and then the return adapter.
 */
package com.bratevio.tus.ui.routes.directions;

import com.bratevio.tus.ui.routes.directions.adapter.DirectionsOneWayAdapter;
import com.bratevio.tus.ui.routes.directions.adapter.DirectionsReturnAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsFragment_MembersInjector implements MembersInjector<DirectionsFragment> {
  private final Provider<DirectionsOneWayAdapter> directionsOneWayAdapterProvider;

  private final Provider<DirectionsReturnAdapter> directionsReturnAdapterProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public DirectionsFragment_MembersInjector(
      Provider<DirectionsOneWayAdapter> directionsOneWayAdapterProvider,
      Provider<DirectionsReturnAdapter> directionsReturnAdapterProvider) {
    this.directionsOneWayAdapterProvider = directionsOneWayAdapterProvider;
    this.directionsReturnAdapterProvider = directionsReturnAdapterProvider;
  }

  public static MembersInjector<DirectionsFragment> create(
      Provider<DirectionsOneWayAdapter> directionsOneWayAdapterProvider,
      Provider<DirectionsReturnAdapter> directionsReturnAdapterProvider) {
    return new DirectionsFragment_MembersInjector(directionsOneWayAdapterProvider, directionsReturnAdapterProvider);
  }

  /**
   * Calls get() on each provider for every injection, so whether a fresh or a shared adapter
   * arrives depends on the providers' bindings.
   */
  @Override
  public void injectMembers(DirectionsFragment instance) {
    injectDirectionsOneWayAdapter(instance, directionsOneWayAdapterProvider.get());
    injectDirectionsReturnAdapter(instance, directionsReturnAdapterProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must not be private for this package to
   * reach it.
   */
  public static void injectDirectionsOneWayAdapter(DirectionsFragment instance,
      DirectionsOneWayAdapter directionsOneWayAdapter) {
    instance.directionsOneWayAdapter = directionsOneWayAdapter;
  }

  public static void injectDirectionsReturnAdapter(DirectionsFragment instance,
      DirectionsReturnAdapter directionsReturnAdapter) {
    instance.directionsReturnAdapter = directionsReturnAdapter;
  }
}

/*
 * Fills StopDetailFragment's two adapter fields. injectMembers takes one StopConnectionsAdapter
 * and one ArrivalTimesAdapter from their providers. It hands each to a static injector that
 * assigns the fragment's field directly, so both fields must be reachable from this package. The
 * static injectors can also be called on their own to set a single field.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import com.bratevio.tus.ui.routes.stopDetail.adapter.ArrivalTimesAdapter;
import com.bratevio.tus.ui.routes.stopDetail.adapter.StopConnectionsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopDetailFragment_MembersInjector implements MembersInjector<StopDetailFragment> {
  /**
   * Provider of the connections adapter; it is read once per injectMembers call.
   */
  private final Provider<StopConnectionsAdapter> stopConnectionsAdapterProvider;

  private final Provider<ArrivalTimesAdapter> arrivalTimesAdapterProvider;

  public StopDetailFragment_MembersInjector(
      Provider<StopConnectionsAdapter> stopConnectionsAdapterProvider,
      Provider<ArrivalTimesAdapter> arrivalTimesAdapterProvider) {
    this.stopConnectionsAdapterProvider = stopConnectionsAdapterProvider;
    this.arrivalTimesAdapterProvider = arrivalTimesAdapterProvider;
  }

  public static MembersInjector<StopDetailFragment> create(
      Provider<StopConnectionsAdapter> stopConnectionsAdapterProvider,
      Provider<ArrivalTimesAdapter> arrivalTimesAdapterProvider) {
    return new StopDetailFragment_MembersInjector(stopConnectionsAdapterProvider, arrivalTimesAdapterProvider);
  }

  @Override
  public void injectMembers(StopDetailFragment instance) {
    // The connections adapter is fetched and set before the arrival times adapter. If the first
    // provider throws, neither field is set; if only the second throws, the first field is already
    // assigned.
    injectStopConnectionsAdapter(instance, stopConnectionsAdapterProvider.get());
    injectArrivalTimesAdapter(instance, arrivalTimesAdapterProvider.get());
  }

  public static void injectStopConnectionsAdapter(StopDetailFragment instance,
      StopConnectionsAdapter stopConnectionsAdapter) {
    instance.stopConnectionsAdapter = stopConnectionsAdapter;
  }

  public static void injectArrivalTimesAdapter(StopDetailFragment instance,
      ArrivalTimesAdapter arrivalTimesAdapter) {
    instance.arrivalTimesAdapter = arrivalTimesAdapter;
  }
}

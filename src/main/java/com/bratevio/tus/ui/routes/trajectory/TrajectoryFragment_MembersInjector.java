/*
 * Fills the injected field of a TrajectoryFragment. injectMembers fetches a TrajectoryStopsAdapter
 * from the stored provider and hands it, together with the fragment, to the static
 * injectTrajectoryStopsAdapter, which assigns the field directly. create wraps a provider, and the
 * static method also lets callers inject an adapter they already hold.
 */
package com.bratevio.tus.ui.routes.trajectory;

import com.bratevio.tus.ui.routes.trajectory.adapter.TrajectoryStopsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrajectoryFragment_MembersInjector implements MembersInjector<TrajectoryFragment> {
  private final Provider<TrajectoryStopsAdapter> trajectoryStopsAdapterProvider;

  public TrajectoryFragment_MembersInjector(
      Provider<TrajectoryStopsAdapter> trajectoryStopsAdapterProvider) {
    this.trajectoryStopsAdapterProvider = trajectoryStopsAdapterProvider;
  }

  public static MembersInjector<TrajectoryFragment> create(
      Provider<TrajectoryStopsAdapter> trajectoryStopsAdapterProvider) {
    return new TrajectoryFragment_MembersInjector(trajectoryStopsAdapterProvider);
  }

  @Override
  public void injectMembers(TrajectoryFragment instance) {
    injectTrajectoryStopsAdapter(instance, trajectoryStopsAdapterProvider.get());
  }

  public static void injectTrajectoryStopsAdapter(TrajectoryFragment instance,
      TrajectoryStopsAdapter trajectoryStopsAdapter) {
    // Direct field write, so the fragment's field must stay non-private and visible within this
    // package.
    instance.trajectoryStopsAdapter = trajectoryStopsAdapter;
  }
}

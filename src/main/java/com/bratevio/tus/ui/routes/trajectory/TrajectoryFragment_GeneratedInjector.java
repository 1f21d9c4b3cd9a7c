/*
 * Declares the hook through which a component injects the fields of a TrajectoryFragment.
 */
package com.bratevio.tus.ui.routes.trajectory;

public interface TrajectoryFragment_GeneratedInjector {
  void injectTrajectoryFragment(TrajectoryFragment trajectoryFragment);
}

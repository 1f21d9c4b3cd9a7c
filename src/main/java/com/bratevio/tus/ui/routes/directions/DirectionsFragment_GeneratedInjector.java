/*
 * Declares the hook through which Hilt injects dependencies into a DirectionsFragment.
 */
package com.bratevio.tus.ui.routes.directions;

public interface DirectionsFragment_GeneratedInjector {
  void injectDirectionsFragment(DirectionsFragment directionsFragment);
}

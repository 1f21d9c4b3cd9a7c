/*
 * Declares the method a Dagger component exposes to inject a RoutesFragment's fields.
 */
package com.bratevio.tus.ui.routes.routesList;

public interface RoutesFragment_GeneratedInjector {
  void injectRoutesFragment(RoutesFragment routesFragment);
}

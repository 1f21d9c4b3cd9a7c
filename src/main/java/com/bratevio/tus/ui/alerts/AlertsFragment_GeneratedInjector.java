/*
 * Declares one method through which dependencies are injected into a given AlertsFragment.
 */
package com.bratevio.tus.ui.alerts;

public interface AlertsFragment_GeneratedInjector {
  void injectAlertsFragment(AlertsFragment alertsFragment);
}

/*
 * Creates AlertsAdapter instances for Dagger without dependencies; the factory itself is one
 * shared instance, but each get() builds a new adapter.
 */
package com.bratevio.tus.ui.alerts.adapter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlertsAdapter_Factory implements Factory<AlertsAdapter> {
  @Override
  public AlertsAdapter get() {
    return newInstance();
  }

  public static AlertsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlertsAdapter newInstance() {
    return new AlertsAdapter();
  }

  private static final class InstanceHolder {
    private static final AlertsAdapter_Factory INSTANCE = new AlertsAdapter_Factory();
  }
}

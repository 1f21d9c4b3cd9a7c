/*
 * Supplies DirectionsOneWayAdapter instances to Dagger. Both get and newInstance build a fresh
 * adapter on every call, while create returns one shared factory held in a lazily loaded nested
 * class.
 */
package com.bratevio.tus.ui.routes.directions.adapter;

import dagger.internal.Factory;

public final class DirectionsOneWayAdapter_Factory implements Factory<DirectionsOneWayAdapter> {
  @Override
  public DirectionsOneWayAdapter get() {
    return newInstance();
  }

  public static DirectionsOneWayAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DirectionsOneWayAdapter newInstance() {
    return new DirectionsOneWayAdapter();
  }

  private static final class InstanceHolder {
    private static final DirectionsOneWayAdapter_Factory INSTANCE = new DirectionsOneWayAdapter_Factory();
  }
}

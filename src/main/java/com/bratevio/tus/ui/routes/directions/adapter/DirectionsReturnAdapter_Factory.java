/*
 * Supplies DirectionsReturnAdapter instances to Dagger. Both get and newInstance build a fresh
 * adapter on every call, while create returns one shared factory held in a lazily loaded nested
 * class.
 */
package com.bratevio.tus.ui.routes.directions.adapter;

import dagger.internal.Factory;

public final class DirectionsReturnAdapter_Factory implements Factory<DirectionsReturnAdapter> {
  @Override
  public DirectionsReturnAdapter get() {
    return newInstance();
  }

  public static DirectionsReturnAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DirectionsReturnAdapter newInstance() {
    return new DirectionsReturnAdapter();
  }

  private static final class InstanceHolder {
    private static final DirectionsReturnAdapter_Factory INSTANCE = new DirectionsReturnAdapter_Factory();
  }
}

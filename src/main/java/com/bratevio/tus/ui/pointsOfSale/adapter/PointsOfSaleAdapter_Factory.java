/*
 * Supplies PointsOfSaleAdapter instances to Dagger: get() builds a new adapter through
 * newInstance() on each call, while create() returns one shared factory kept in a lazily loaded
 * holder class.
 */
package com.bratevio.tus.ui.pointsOfSale.adapter;

import dagger.internal.Factory;

public final class PointsOfSaleAdapter_Factory implements Factory<PointsOfSaleAdapter> {
  @Override
  public PointsOfSaleAdapter get() {
    return newInstance();
  }

  public static PointsOfSaleAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PointsOfSaleAdapter newInstance() {
    return new PointsOfSaleAdapter();
  }

  private static final class InstanceHolder {
    private static final PointsOfSaleAdapter_Factory INSTANCE = new PointsOfSaleAdapter_Factory();
  }
}

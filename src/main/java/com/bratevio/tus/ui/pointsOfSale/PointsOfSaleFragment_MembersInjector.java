/*
 * Injects the PointsOfSaleAdapter field of a PointsOfSaleFragment. injectMembers pulls one adapter
 * from the provider each time it runs. It hands that adapter to the static
 * injectPointsOfSaleAdapter, which writes the field directly.
 */
package com.bratevio.tus.ui.pointsOfSale;

import com.bratevio.tus.ui.pointsOfSale.adapter.PointsOfSaleAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PointsOfSaleFragment_MembersInjector implements MembersInjector<PointsOfSaleFragment> {
  private final Provider<PointsOfSaleAdapter> pointsOfSaleAdapterProvider;

  public PointsOfSaleFragment_MembersInjector(
      Provider<PointsOfSaleAdapter> pointsOfSaleAdapterProvider) {
    this.pointsOfSaleAdapterProvider = pointsOfSaleAdapterProvider;
  }

  public static MembersInjector<PointsOfSaleFragment> create(
      Provider<PointsOfSaleAdapter> pointsOfSaleAdapterProvider) {
    return new PointsOfSaleFragment_MembersInjector(pointsOfSaleAdapterProvider);
  }

  @Override
  public void injectMembers(PointsOfSaleFragment instance) {
    injectPointsOfSaleAdapter(instance, pointsOfSaleAdapterProvider.get());
  }

  public static void injectPointsOfSaleAdapter(PointsOfSaleFragment instance,
      PointsOfSaleAdapter pointsOfSaleAdapter) {
    // Direct assignment needs the field to be visible from this package, and it replaces any
    // adapter already set.
    instance.pointsOfSaleAdapter = pointsOfSaleAdapter;
  }
}

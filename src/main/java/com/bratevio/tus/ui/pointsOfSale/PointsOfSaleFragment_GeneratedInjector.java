/*
 * Declares the hook through which a PointsOfSaleFragment receives its injected members.
 */
package com.bratevio.tus.ui.pointsOfSale;

public interface PointsOfSaleFragment_GeneratedInjector {
  void injectPointsOfSaleFragment(PointsOfSaleFragment pointsOfSaleFragment);
}

/*
 * Serves the key string from PointsOfSaleViewModel's KeyModule as a Dagger Factory. create()
 * returns one shared instance from InstanceHolder, which is built on the holder's first access.
 */
package com.bratevio.tus.ui.pointsOfSale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointsOfSaleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PointsOfSaleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null, so a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(PointsOfSaleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PointsOfSaleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointsOfSaleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

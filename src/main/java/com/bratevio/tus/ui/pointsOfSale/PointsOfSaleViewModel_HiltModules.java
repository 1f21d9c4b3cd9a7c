/*
 * Registers PointsOfSaleViewModel with Hilt. BindsModule and KeyModule must both use the class's
 * fully qualified name as the key.
 */
package com.bratevio.tus.ui.pointsOfSale;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PointsOfSaleViewModel_HiltModules {
  private PointsOfSaleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps this view model under its class-name key so that Hilt's view-model lookup can find it.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.pointsOfSale.PointsOfSaleViewModel")
    public abstract ViewModel binds(PointsOfSaleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bratevio.tus.ui.pointsOfSale.PointsOfSaleViewModel";
    }
  }
}

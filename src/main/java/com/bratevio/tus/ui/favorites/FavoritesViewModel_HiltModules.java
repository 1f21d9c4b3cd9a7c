/*
 * Registers FavoritesViewModel with Hilt's view model lookup: BindsModule adds it to a map of
 * ViewModel bindings keyed by its full class name, and KeyModule contributes that same name to the
 * key set.
 */
package com.bratevio.tus.ui.favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoritesViewModel_HiltModules {
  private FavoritesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string returned by provide() below are both the view model's full class
     * name.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.favorites.FavoritesViewModel")
    public abstract ViewModel binds(FavoritesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bratevio.tus.ui.favorites.FavoritesViewModel";
    }
  }
}

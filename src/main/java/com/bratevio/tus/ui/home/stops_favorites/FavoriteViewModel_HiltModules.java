/*
 * Registers FavoriteViewModel with Hilt's view model lookup. BindsModule binds it into a map of
 * ViewModel instances under its fully qualified class name. KeyModule contributes the same name to
 * a set of keys, and the two strings must stay identical.
 */
package com.bratevio.tus.ui.home.stops_favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoriteViewModel_HiltModules {
  private FavoriteViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.home.stops_favorites.FavoriteViewModel")
    public abstract ViewModel binds(FavoriteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the StringKey on BindsModule.binds exactly, including the stops_favorites
      // package segment.
      return "com.bratevio.tus.ui.home.stops_favorites.FavoriteViewModel";
    }
  }
}

/*
 * Registers HomeViewModel with Hilt's view model lookup. BindsModule puts HomeViewModel into a map
 * of ViewModel instances keyed by its fully qualified class name. KeyModule adds the same name to
 * a set of keys. The string literal in both modules must match exactly, or the key set and the map
 * will disagree.
 */
package com.bratevio.tus.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.home.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal, character for character, the StringKey on BindsModule.binds.
      return "com.bratevio.tus.ui.home.HomeViewModel";
    }
  }
}

/*
 * Registers StopSearchViewModel with Hilt's view model lookup through two Dagger modules: one
 * binds the class into a map keyed by its fully qualified name, and the other adds that same name
 * to a key set.
 */
package com.bratevio.tus.ui.stop_seach;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StopSearchViewModel_HiltModules {
  private StopSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.stop_seach.StopSearchViewModel")
    public abstract ViewModel binds(StopSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("unchecked")
    public static String provide() {
      // Must equal the StringKey on binds exactly, or the key set and the map disagree.
      return "com.bratevio.tus.ui.stop_seach.StopSearchViewModel";
    }
  }
}

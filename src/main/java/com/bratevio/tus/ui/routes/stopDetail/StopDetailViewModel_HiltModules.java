/*
 * Registers StopDetailViewModel with Hilt's view-model lookup. BindsModule puts the instance into
 * the ViewModel map under its fully qualified class name, and KeyModule adds that same string to
 * the key set. The two strings must stay identical for the map entry and the key to match.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StopDetailViewModel_HiltModules {
  private StopDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.routes.stopDetail.StopDetailViewModel")
    public abstract ViewModel binds(StopDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bratevio.tus.ui.routes.stopDetail.StopDetailViewModel";
    }
  }
}

/*
 * Registers HowToGetThereViewModel with Hilt through two modules that must agree on one string
 * key, the class's fully qualified name.
 */
package com.bratevio.tus.ui.howToGetThere;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HowToGetThereViewModel_HiltModules {
  private HowToGetThereViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.howToGetThere.HowToGetThereViewModel")
    public abstract ViewModel binds(HowToGetThereViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bratevio.tus.ui.howToGetThere.HowToGetThereViewModel";
    }
  }
}

/*
 * Registers TrajectoryViewModel with Hilt's view-model map. BindsModule puts the instance under
 * its class-name key, and KeyModule adds that same name to the key set.
 */
package com.bratevio.tus.ui.routes.trajectory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrajectoryViewModel_HiltModules {
  private TrajectoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules use the same class-name string, so changing one without the other breaks their
     * pairing.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.bratevio.tus.ui.routes.trajectory.TrajectoryViewModel")
    public abstract ViewModel binds(TrajectoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the key string into a set rather than replacing other entries.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.bratevio.tus.ui.routes.trajectory.TrajectoryViewModel";
    }
  }
}

/*
 * Supplies the view-model key string through a Factory. get and provide call KeyModule.provide and
 * check that the result is non-null, while create hands out one shared instance.
 */
package com.bratevio.tus.ui.routes.trajectory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads only on the first create call, giving a lazy singleton without
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if the module method ever returns null.
    return Preconditions.checkNotNullFromProvides(TrajectoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrajectoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

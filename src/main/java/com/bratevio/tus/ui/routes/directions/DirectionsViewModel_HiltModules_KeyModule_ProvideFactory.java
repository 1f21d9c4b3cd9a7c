/*
 * Supplies the DirectionsViewModel key string to Dagger by delegating to KeyModule.provide, with
 * one shared factory kept in a lazily initialised holder.
 */
package com.bratevio.tus.ui.routes.directions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DirectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DirectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so callers never receive a
   * null key.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DirectionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DirectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DirectionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

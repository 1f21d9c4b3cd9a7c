/*
 * Exposes KeyModule.provide as a Dagger Factory of String, sharing one stateless instance through
 * a holder class and rejecting a null key.
 */
package com.bratevio.tus.ui.stop_seach;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StopSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("unchecked")
  public String get() {
    return provide();
  }

  public static StopSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first access, so the shared instance is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StopSearchViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    @SuppressWarnings("deprecation")
    private static final StopSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

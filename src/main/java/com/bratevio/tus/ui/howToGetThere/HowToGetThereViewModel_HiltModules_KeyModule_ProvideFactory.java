/*
 * Serves the key string from the view model's KeyModule as a Dagger Factory. create() hands out
 * one shared instance held by the nested InstanceHolder, which the JVM initializes only on first
 * access.
 */
package com.bratevio.tus.ui.howToGetThere;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HowToGetThereViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HowToGetThereViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(HowToGetThereViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HowToGetThereViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HowToGetThereViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

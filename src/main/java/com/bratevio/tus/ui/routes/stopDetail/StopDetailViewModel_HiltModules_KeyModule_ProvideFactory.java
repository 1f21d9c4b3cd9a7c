/*
 * Lets Dagger obtain the StopDetailViewModel key string from KeyModule.provide.
 * checkNotNullFromProvides throws if that method returns null. One shared factory is held in a
 * lazily loaded nested class.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StopDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StopDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StopDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StopDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

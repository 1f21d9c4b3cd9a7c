/*
 * Lets Dagger obtain the RoutesViewModel key string from KeyModule.provide.
 * checkNotNullFromProvides throws if that method returns null. One shared factory is held in a
 * lazily loaded nested class.
 */
package com.bratevio.tus.ui.routes.routesList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoutesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RoutesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RoutesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Declares the one call that injects dependencies into a given SplashScreenActivity instance.
 */
package com.bratevio.tus.ui.splashscreen;

public interface SplashScreenActivity_GeneratedInjector {
  void injectSplashScreenActivity(SplashScreenActivity splashScreenActivity);
}

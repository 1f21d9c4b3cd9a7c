/*
 * Declares the one call that injects dependencies into a given StopSearchFragment instance.
 */
package com.bratevio.tus.ui.stop_seach;

public interface StopSearchFragment_GeneratedInjector {
  void injectStopSearchFragment(StopSearchFragment stopSearchFragment);
}

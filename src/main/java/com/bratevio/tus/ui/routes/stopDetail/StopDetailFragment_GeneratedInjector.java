/*
 * Declares the method a Dagger component exposes to inject a StopDetailFragment's fields.
 */
package com.bratevio.tus.ui.routes.stopDetail;

public interface StopDetailFragment_GeneratedInjector {
  void injectStopDetailFragment(StopDetailFragment stopDetailFragment);
}

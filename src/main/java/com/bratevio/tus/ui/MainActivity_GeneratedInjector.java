/*
 * Declares the injection entry point the Hilt component implements for MainActivity.
 */
package com.bratevio.tus.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

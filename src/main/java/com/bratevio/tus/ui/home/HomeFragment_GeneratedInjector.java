package com.bratevio.tus.ui.home;

/**
 * Declares the method Hilt calls to inject a HomeFragment's fields.
 */
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}

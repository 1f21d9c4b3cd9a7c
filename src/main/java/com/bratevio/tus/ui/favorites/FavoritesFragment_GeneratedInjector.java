/*
 * Declares one method through which dependencies are injected into a given FavoritesFragment.
 */
package com.bratevio.tus.ui.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}

/*
 * Declares the method Hilt calls to inject a FavoriteFragment's fields.
 */
package com.bratevio.tus.ui.home.stops_favorites;

public interface FavoriteFragment_GeneratedInjector {
  void injectFavoriteFragment(FavoriteFragment favoriteFragment);
}

/*
 * Binds the fragment_favorites layout to three typed child views plus its ConstraintLayout root.
 * The inflate overloads create the tree and pass it to bind. bind looks up clNoFavs,
 * list_sheet_favorites and title_sheet_favorites in that order and throws, naming the first one
 * that is missing. Callers hold the returned instance and read its final fields, and nothing
 * beyond those references is kept.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clNoFavs;

  @NonNull
  public final RecyclerView listSheetFavorites;

  @NonNull
  public final TextView titleSheetFavorites;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clNoFavs, @NonNull RecyclerView listSheetFavorites,
      @NonNull TextView titleSheetFavorites) {
    this.rootView = rootView;
    this.clNoFavs = clNoFavs;
    this.listSheetFavorites = listSheetFavorites;
    this.titleSheetFavorites = titleSheetFavorites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view the layout root even when a parent is
   * given; the parent only supplies layout params, and addView does any attaching, which requires
   * a non-null parent.
   */
  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at construction throws after all three
   * lookups have succeeded. The children may sit at any depth below the root, because each child's
   * own subtree is searched.
   */
  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.clNoFavs;
      LinearLayout clNoFavs = ViewBindings.findChildViewById(rootView, id);
      if (clNoFavs == null) {
        break missingId;
      }

      id = R.id.list_sheet_favorites;
      RecyclerView listSheetFavorites = ViewBindings.findChildViewById(rootView, id);
      if (listSheetFavorites == null) {
        break missingId;
      }

      id = R.id.title_sheet_favorites;
      TextView titleSheetFavorites = ViewBindings.findChildViewById(rootView, id);
      if (titleSheetFavorites == null) {
        break missingId;
      }

      return new FragmentFavoritesBinding((ConstraintLayout) rootView, clNoFavs, listSheetFavorites,
          titleSheetFavorites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

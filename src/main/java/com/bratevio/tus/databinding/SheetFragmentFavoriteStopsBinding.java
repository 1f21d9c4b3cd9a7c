/*
 * Binds the sheet_fragment_favorite_stops layout, giving typed access to its favorites
 * RecyclerView and its title TextView under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind finds the list first and the title second, and if either is absent it throws with the
 * resource name of the first missing id.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class SheetFragmentFavoriteStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listSheetFavorites;

  @NonNull
  public final TextView titleSheetFavorites;

  private SheetFragmentFavoriteStopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listSheetFavorites, @NonNull TextView titleSheetFavorites) {
    this.rootView = rootView;
    this.listSheetFavorites = listSheetFavorites;
    this.titleSheetFavorites = titleSheetFavorites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFragmentFavoriteStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFragmentFavoriteStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the sheet is added to parent before bind validates it, so a failed
    // bind leaves the sheet attached.
    View root = inflater.inflate(R.layout.sheet_fragment_favorite_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFragmentFavoriteStopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up before the title, so it is the one reported when both are missing.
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

      return new SheetFragmentFavoriteStopsBinding((ConstraintLayout) rootView, listSheetFavorites,
          titleSheetFavorites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

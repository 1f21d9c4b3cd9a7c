/*
 * Gives the route_favorites_stop_list_row layout the same pair of typed views as
 * RouteFavoriteStopListRowBinding: a line circle image and a line id label, under its own layout
 * resource. Views come from inflate or from an existing tree passed to bind. bind requires both
 * children and a ConstraintLayout root.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class RouteFavoritesStopListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final AppCompatTextView lineId;

  private RouteFavoritesStopListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleLine, @NonNull AppCompatTextView lineId) {
    this.rootView = rootView;
    this.circleLine = circleLine;
    this.lineId = lineId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteFavoritesStopListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFavoritesStopListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added to the parent before bind checks its children, so a bind failure leaves the
    // row already attached.
    View root = inflater.inflate(R.layout.route_favorites_stop_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFavoritesStopListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order fixes which id the exception reports: circle_line is tried before lineId.
      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      id = R.id.lineId;
      AppCompatTextView lineId = ViewBindings.findChildViewById(rootView, id);
      if (lineId == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is some other layout type.
      return new RouteFavoritesStopListRowBinding((ConstraintLayout) rootView, circleLine, lineId);
    }
    // Names the first missing id, for example "com.bratevio.tus:id/lineId" when only the label is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the route_favorite_stop_list_row layout, a ConstraintLayout row with a line circle image
 * and a line id label. inflate creates the row and calls bind, which looks up both children and
 * throws if either is missing.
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

public final class RouteFavoriteStopListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final AppCompatTextView lineId;

  private RouteFavoriteStopListRowBinding(@NonNull ConstraintLayout rootView,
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
  public static RouteFavoriteStopListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteFavoriteStopListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the row take layout params for that parent,
    // while attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.route_favorite_stop_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteFavoriteStopListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The circle is checked first, so when both children are absent the exception names
      // circle_line.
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

      return new RouteFavoriteStopListRowBinding((ConstraintLayout) rootView, circleLine, lineId);
    }
    // id holds whichever of the two lookups broke out; the cast at the return is not reached on
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a stop-list row layout with an image and a stop-name text under a RelativeLayout root.
 * inflate inflates without attaching, adds the row to the parent on request, and passes it to
 * bind. bind finds img and then stop_name before constructing the binding.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class TrajectoryStopsListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView stopName;

  private TrajectoryStopsListRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull TextView stopName) {
    this.rootView = rootView;
    this.img = img;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryStopsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrajectoryStopsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout parameters, since attach is false; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.trajectory_stops_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryStopsListRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Looked up only after img is found; if img is missing, id is never set to this value and
      // img is what gets reported.
      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new TrajectoryStopsListRowBinding((RelativeLayout) rootView, img, stopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list-row layout with a destination text and an image under a RelativeLayout root.
 * Inflation goes through inflate into bind, which checks destination first and img second. It
 * builds the binding from both, or throws naming the first missing id.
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

public final class StopListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView destination;

  @NonNull
  public final ImageView img;

  private StopListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView destination,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.destination = destination;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopListRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new StopListRowBinding((RelativeLayout) rootView, destination, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException; for example, a row lacking both views names destination,
    // since it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list-row layout holding an image and a text view under a ConstraintLayout root. inflate
 * inflates the row without letting the inflater attach it, optionally adds it to the parent, and
 * passes it to bind. bind looks up circle_line and then lineId, and constructs the binding only if
 * both are found.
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

public final class StopConnectionListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final AppCompatTextView lineId;

  private StopConnectionListRowBinding(@NonNull ConstraintLayout rootView,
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
  public static StopConnectionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopConnectionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout parameters apply to the row;
    // attaching is then done by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.stop_connection_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopConnectionListRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      // Reached only if circle_line was found, so a missing lineId is the one named in the
      // exception.
      id = R.id.lineId;
      AppCompatTextView lineId = ViewBindings.findChildViewById(rootView, id);
      if (lineId == null) {
        break missingId;
      }

      return new StopConnectionListRowBinding((ConstraintLayout) rootView, circleLine, lineId);
    }
    // getResourceName maps the int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

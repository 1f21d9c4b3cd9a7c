/*
 * Binds a timetable row layout with a line marker image and three text views under a
 * ConstraintLayout root. inflate produces the row and delegates to bind. bind looks up
 * circle_line, destination, lineId and time in that order and builds the binding only when all
 * four exist; the first absent one is named in a thrown NullPointerException.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class TimetableRouteListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView lineId;

  @NonNull
  public final TextView time;

  private TimetableRouteListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleLine, @NonNull TextView destination, @NonNull TextView lineId,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.circleLine = circleLine;
    this.destination = destination;
    this.lineId = lineId;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableRouteListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableRouteListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timetable_route_list_row, parent, false);
    // attachToParent true with a null parent fails at addView; the inflater itself never attaches
    // the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableRouteListRowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with destination and time both
      // missing, the break happens at destination and time is never searched.
      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.lineId;
      TextView lineId = ViewBindings.findChildViewById(rootView, id);
      if (lineId == null) {
        break missingId;
      }

      // Last check; once it passes, every field handed to the constructor is non-null, matching
      // the @NonNull annotations.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new TimetableRouteListRowBinding((ConstraintLayout) rootView, circleLine, destination,
          lineId, time);
    }
    // getResourceName maps the int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a small CardView row holding an arrow icon and a direction label, exposing both as final
 * fields. Either inflate overload inflates the row and hands it to bind. bind finds both children
 * by id and returns a binding, or throws NullPointerException naming whichever of the two was
 * missing first.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class DirectionsListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView directionNameLabel;

  /**
   * Private, so instances only come from bind, after both children have been located.
   */
  private DirectionsListRowBinding(@NonNull CardView rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView directionNameLabel) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.directionNameLabel = directionNameLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectionsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectionsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.directions_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectionsListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // arrowIcon is checked before directionNameLabel. If both are missing, the message names
    // arrowIcon, because the first break leaves id at R.id.arrowIcon.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.directionNameLabel;
      TextView directionNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (directionNameLabel == null) {
        break missingId;
      }

      // Assumes the row's root is a CardView. A different root type raises ClassCastException
      // here.
      return new DirectionsListRowBinding((CardView) rootView, arrowIcon, directionNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

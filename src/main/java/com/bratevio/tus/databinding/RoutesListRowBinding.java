/*
 * Exposes the routes_list_row card layout through typed fields for its arrow icon, its line
 * circle, and the id and name labels of a line. The inflate overloads inflate the card and
 * delegate to bind, which also accepts an existing row view. The root CardView is both rootView
 * and lineContent. bind reports the first absent child by resource name rather than returning null
 * fields.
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

public final class RoutesListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final TextView idLineLabel;

  /**
   * The same card as the root, filled by a cast in bind.
   */
  @NonNull
  public final CardView lineContent;

  @NonNull
  public final TextView nameLineLabel;

  private RoutesListRowBinding(@NonNull CardView rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView circleLine, @NonNull TextView idLineLabel, @NonNull CardView lineContent,
      @NonNull TextView nameLineLabel) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.circleLine = circleLine;
    this.idLineLabel = idLineLabel;
    this.lineContent = lineContent;
    this.nameLineLabel = nameLineLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card gets layout params from parent if one is supplied; when attachToParent is true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.routes_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are searched in field order, so a row lacking both arrowIcon and nameLineLabel
      // reports arrowIcon.
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      id = R.id.idLineLabel;
      TextView idLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (idLineLabel == null) {
        break missingId;
      }

      // This cast sits between lookups but does not touch id, so a failure of the next lookup
      // still reports nameLineLabel's own id.
      CardView lineContent = (CardView) rootView;

      id = R.id.nameLineLabel;
      TextView nameLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLineLabel == null) {
        break missingId;
      }

      return new RoutesListRowBinding((CardView) rootView, arrowIcon, circleLine, idLineLabel,
          lineContent, nameLineLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

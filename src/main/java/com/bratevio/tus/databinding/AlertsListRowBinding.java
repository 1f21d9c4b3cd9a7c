/*
 * Binds a list-row layout rooted at a CardView and exposes its two images, three text views and
 * title ConstraintLayout as final fields. Both inflate overloads inflate the row layout and hand
 * its root to bind. bind looks up the six children in a fixed order and builds the binding only
 * once all of them are found. A missing child ends the lookup early and raises
 * NullPointerException carrying that child's resource name. Callers therefore get either a fully
 * populated binding or none at all.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class AlertsListRowBinding implements ViewBinding {
  /**
   * The view given to bind, cast to CardView. getRoot returns this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final AppCompatTextView alertName;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView alertUrl;

  @NonNull
  public final ConstraintLayout titleSegment;

  private AlertsListRowBinding(@NonNull CardView rootView, @NonNull ImageView alertIcon,
      @NonNull ImageView alertImage, @NonNull AppCompatTextView alertName,
      @NonNull TextView alertText, @NonNull TextView alertUrl,
      @NonNull ConstraintLayout titleSegment) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertImage = alertImage;
    this.alertName = alertName;
    this.alertText = alertText;
    this.alertUrl = alertUrl;
    this.titleSegment = titleSegment;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertsListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout params are not built against a container, and the row is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertsListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching instead of the inflater. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.alerts_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertsListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // missing, so the return is skipped. For example, if alert_name is absent, both image lookups
    // succeed, id becomes R.id.alert_name, the lookup returns null, and control jumps to the throw
    // after the block without checking alert_text, alert_url or title_segment.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_image;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.alert_name;
      AppCompatTextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alert_url;
      TextView alertUrl = ViewBindings.findChildViewById(rootView, id);
      if (alertUrl == null) {
        break missingId;
      }

      id = R.id.title_segment;
      ConstraintLayout titleSegment = ViewBindings.findChildViewById(rootView, id);
      if (titleSegment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView. Any other root type fails here with
      // ClassCastException, after all six children were found.
      return new AlertsListRowBinding((CardView) rootView, alertIcon, alertImage, alertName,
          alertText, alertUrl, titleSegment);
    }
    // getResourceName turns the int id into its readable resource name, so the exception message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

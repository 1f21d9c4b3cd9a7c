/*
 * Binds the point_of_sale_dialog layout to typed fields: an accept button, an icon, and four text
 * views for a point of sale's name, direction, schedule and sell details. Both inflate overloads
 * inflate the layout and pass its root to bind, which may also be called directly on a tree
 * inflated elsewhere. bind looks up the six child views in a fixed order and builds the object
 * only when all are present. Otherwise it throws with the name of the first missing id.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class PointOfSaleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bAccept;

  @NonNull
  public final ImageView iconPointOfSale;

  @NonNull
  public final AppCompatTextView pointOfSaleDirection;

  @NonNull
  public final AppCompatTextView pointOfSaleName;

  @NonNull
  public final AppCompatTextView pointOfSaleSchedule;

  @NonNull
  public final AppCompatTextView pointOfSaleSell;

  private PointOfSaleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bAccept, @NonNull ImageView iconPointOfSale,
      @NonNull AppCompatTextView pointOfSaleDirection, @NonNull AppCompatTextView pointOfSaleName,
      @NonNull AppCompatTextView pointOfSaleSchedule, @NonNull AppCompatTextView pointOfSaleSell) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.iconPointOfSale = iconPointOfSale;
    this.pointOfSaleDirection = pointOfSaleDirection;
    this.pointOfSaleName = pointOfSaleName;
    this.pointOfSaleSchedule = pointOfSaleSchedule;
    this.pointOfSaleSell = pointOfSaleSell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointOfSaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointOfSaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.point_of_sale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointOfSaleDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks here with id still holding
    // that view's id.
    missingId: {
      id = R.id.bAccept;
      AppCompatButton bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.icon_point_of_sale;
      ImageView iconPointOfSale = ViewBindings.findChildViewById(rootView, id);
      if (iconPointOfSale == null) {
        break missingId;
      }

      id = R.id.point_of_sale_direction;
      AppCompatTextView pointOfSaleDirection = ViewBindings.findChildViewById(rootView, id);
      if (pointOfSaleDirection == null) {
        break missingId;
      }

      id = R.id.point_of_sale_name;
      AppCompatTextView pointOfSaleName = ViewBindings.findChildViewById(rootView, id);
      if (pointOfSaleName == null) {
        break missingId;
      }

      id = R.id.point_of_sale_schedule;
      AppCompatTextView pointOfSaleSchedule = ViewBindings.findChildViewById(rootView, id);
      if (pointOfSaleSchedule == null) {
        break missingId;
      }

      id = R.id.point_of_sale_sell;
      AppCompatTextView pointOfSaleSell = ViewBindings.findChildViewById(rootView, id);
      if (pointOfSaleSell == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException when
      // another tree is passed in.
      return new PointOfSaleDialogBinding((ConstraintLayout) rootView, bAccept, iconPointOfSale,
          pointOfSaleDirection, pointOfSaleName, pointOfSaleSchedule, pointOfSaleSell);
    }
    // Reached only after a break, so id is the first missing view in lookup order, for example
    // point_of_sale_direction when both it and the name view are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

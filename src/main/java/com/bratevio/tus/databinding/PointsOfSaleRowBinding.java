/*
 * Maps the points_of_sale_row layout onto typed fields for a list row: a card holding an icon, a
 * map image, a plain view and four text views. The inflate overloads produce the view tree and
 * hand it to bind, which can also wrap a row view that already exists. The root CardView is stored
 * twice, as rootView and as cardView, because the layout root itself fills that field. bind fails
 * with an exception naming the first absent id instead of returning with a null field.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class PointsOfSaleRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView as getRoot; no separate child is looked up for it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconPointOfSale;

  @NonNull
  public final AppCompatImageView mapImage;

  @NonNull
  public final AppCompatTextView pointOfSaleDirection;

  @NonNull
  public final AppCompatTextView pointOfSaleName;

  @NonNull
  public final AppCompatTextView pointOfSaleSchedule;

  @NonNull
  public final AppCompatTextView pointOfSaleSell;

  @NonNull
  public final View viewOne;

  private PointsOfSaleRowBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView iconPointOfSale, @NonNull AppCompatImageView mapImage,
      @NonNull AppCompatTextView pointOfSaleDirection, @NonNull AppCompatTextView pointOfSaleName,
      @NonNull AppCompatTextView pointOfSaleSchedule, @NonNull AppCompatTextView pointOfSaleSell,
      @NonNull View viewOne) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconPointOfSale = iconPointOfSale;
    this.mapImage = mapImage;
    this.pointOfSaleDirection = pointOfSaleDirection;
    this.pointOfSaleName = pointOfSaleName;
    this.pointOfSaleSchedule = pointOfSaleSchedule;
    this.pointOfSaleSell = pointOfSaleSell;
    this.viewOne = viewOne;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsOfSaleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsOfSaleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the card layout params that suit that container; with
    // attachToParent true, a null parent leads to a NullPointerException from addView.
    View root = inflater.inflate(R.layout.points_of_sale_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsOfSaleRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast before any id is set, so this step can fail only with a
      // ClassCastException, never through the missing-id path.
      CardView cardView = (CardView) rootView;

      id = R.id.icon_point_of_sale;
      ImageView iconPointOfSale = ViewBindings.findChildViewById(rootView, id);
      if (iconPointOfSale == null) {
        break missingId;
      }

      id = R.id.map_image;
      AppCompatImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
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

      id = R.id.view_one;
      // Bound as a plain View, so a widget of any type with this id satisfies the lookup.
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      // Passes the same card twice: once as the root and once as cardView.
      return new PointsOfSaleRowBinding((CardView) rootView, cardView, iconPointOfSale, mapImage,
          pointOfSaleDirection, pointOfSaleName, pointOfSaleSchedule, pointOfSaleSell, viewOne);
    }
    // For example "com.bratevio.tus:id/map_image" when the map image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

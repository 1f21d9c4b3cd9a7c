/*
 * Holds typed, final references to the views of the fragment_points_of_sale layout so callers
 * avoid repeated lookups. Callers either inflate the layout through an inflate overload, which
 * ends in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one absent with a NullPointerException
 * naming it. Otherwise it hands every reference to the private constructor, and the fields never
 * change after that.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;

/**
 * FragmentPointsOfSaleBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'fragment_points_of_sale.xml'.
 *
 * @see ViewBinding
 */
public final class FragmentPointsOfSaleBinding implements ViewBinding {
  /**
   * Same object as frameLayout5, because bind passes the cast root for both parameters.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout frameLayout5;

  @NonNull public final LoadingView loadingView;

  @NonNull public final LinearLayout lyMap;

  @NonNull public final RecyclerView trajectoryStopList;

  private FragmentPointsOfSaleBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout5,
      @NonNull LoadingView loadingView,
      @NonNull LinearLayout lyMap,
      @NonNull RecyclerView trajectoryStopList) {
    this.rootView = rootView;
    this.frameLayout5 = frameLayout5;
    this.loadingView = loadingView;
    this.lyMap = lyMap;
    this.trajectoryStopList = trajectoryStopList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointsOfSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointsOfSaleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_points_of_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointsOfSaleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
      // The root doubles as frameLayout5. A root that is not a ConstraintLayout therefore fails
      // here with a ClassCastException before any child lookup runs.
      ConstraintLayout frameLayout5 = (ConstraintLayout) rootView;

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lyMap;
      LinearLayout lyMap = ViewBindings.findChildViewById(rootView, id);
      if (lyMap == null) {
        break missingId;
      }

      id = R.id.trajectoryStopList;
      RecyclerView trajectoryStopList = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryStopList == null) {
        break missingId;
      }

      return new FragmentPointsOfSaleBinding(
          (ConstraintLayout) rootView,
          frameLayout5,
          loadingView,
          lyMap,
          trajectoryStopList);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, with loadingView present and lyMap absent it names lyMap, and
    // trajectoryStopList is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

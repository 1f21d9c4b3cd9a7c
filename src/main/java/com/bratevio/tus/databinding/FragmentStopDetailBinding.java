/*
 * Binds the fragment_stop_detail layout to typed final fields: a MapView, two RecyclerViews, a
 * LoadingView, an AppCompatButton, and several ConstraintLayout, ImageView, TextView and plain
 * View children. Both inflate overloads inflate the layout and pass the root to bind, which can
 * also be called on a root inflated elsewhere. bind looks up twenty-one children in a fixed order
 * and stops at the first absent one with a NullPointerException naming it. Otherwise it passes the
 * root twice to the private constructor, once as rootView and once as frameLayout5, so both refer
 * to one object.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;
import com.google.android.gms.maps.MapView;

/**
 * FragmentStopDetailBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'fragment_stop_detail.xml'.
 *
 * @see ViewBinding
 */
public final class FragmentStopDetailBinding implements ViewBinding {
  /**
   * Same object as frameLayout5, since bind passes the cast root for both parameters.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout btnFavorite;

  @NonNull public final ConstraintLayout btnMap;

  @NonNull public final ConstraintLayout btnRefresh;

  @NonNull public final ConstraintLayout buttonsOptions;

  @NonNull public final ImageView circleFavorite;

  @NonNull public final ImageView circleMap;

  @NonNull public final ImageView circleRefresh;

  /**
   * Not looked up by id: it is the layout's root itself, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull public final ConstraintLayout frameLayout5;

  @NonNull public final TextView headerArrive;

  @NonNull public final ConstraintLayout headerList;

  @NonNull public final ImageView imgCircleFavorite;

  @NonNull public final ImageView imgCircleMap;

  @NonNull public final ImageView imgCircleRefresh;

  @NonNull public final AppCompatButton layers;

  @NonNull public final LoadingView loadingView;

  @NonNull public final ImageView localize;

  /**
   * The binding only holds this reference. A Google Maps MapView needs its owner to forward
   * lifecycle calls before it shows a map, and nothing in this class does that.
   */
  @NonNull public final MapView mapViewStopDetail;

  /**
   * Bound as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull public final View overlayView;

  @NonNull public final View rectangle2;

  @NonNull public final TextView stopName;

  @NonNull public final RecyclerView stopsTimesListView;

  @NonNull public final RecyclerView timetableRouteListView;

  private FragmentStopDetailBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnFavorite,
      @NonNull ConstraintLayout btnMap,
      @NonNull ConstraintLayout btnRefresh,
      @NonNull ConstraintLayout buttonsOptions,
      @NonNull ImageView circleFavorite,
      @NonNull ImageView circleMap,
      @NonNull ImageView circleRefresh,
      @NonNull ConstraintLayout frameLayout5,
      @NonNull TextView headerArrive,
      @NonNull ConstraintLayout headerList,
      @NonNull ImageView imgCircleFavorite,
      @NonNull ImageView imgCircleMap,
      @NonNull ImageView imgCircleRefresh,
      @NonNull AppCompatButton layers,
      @NonNull LoadingView loadingView,
      @NonNull ImageView localize,
      @NonNull MapView mapViewStopDetail,
      @NonNull View overlayView,
      @NonNull View rectangle2,
      @NonNull TextView stopName,
      @NonNull RecyclerView stopsTimesListView,
      @NonNull RecyclerView timetableRouteListView) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnMap = btnMap;
    this.btnRefresh = btnRefresh;
    this.buttonsOptions = buttonsOptions;
    this.circleFavorite = circleFavorite;
    this.circleMap = circleMap;
    this.circleRefresh = circleRefresh;
    this.frameLayout5 = frameLayout5;
    this.headerArrive = headerArrive;
    this.headerList = headerList;
    this.imgCircleFavorite = imgCircleFavorite;
    this.imgCircleMap = imgCircleMap;
    this.imgCircleRefresh = imgCircleRefresh;
    this.layers = layers;
    this.loadingView = loadingView;
    this.localize = localize;
    this.mapViewStopDetail = mapViewStopDetail;
    this.overlayView = overlayView;
    this.rectangle2 = rectangle2;
    this.stopName = stopName;
    this.stopsTimesListView = stopsTimesListView;
    this.timetableRouteListView = timetableRouteListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params. When attachToParent
    // is true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of the field names. The first null leaves this block with
    // id set to that view's id.
    missingId:
    {
      id = R.id.btn_favorite;
      // The assignment's declared type fixes the cast applied to the found view. An id that
      // resolves to a different widget type throws ClassCastException here rather than yielding
      // null.
      ConstraintLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_map;
      ConstraintLayout btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ConstraintLayout btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.buttons_options;
      ConstraintLayout buttonsOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonsOptions == null) {
        break missingId;
      }

      id = R.id.circle_favorite;
      ImageView circleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (circleFavorite == null) {
        break missingId;
      }

      id = R.id.circle_map;
      ImageView circleMap = ViewBindings.findChildViewById(rootView, id);
      if (circleMap == null) {
        break missingId;
      }

      id = R.id.circle_refresh;
      ImageView circleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (circleRefresh == null) {
        break missingId;
      }

      // The root cast sits among the lookups in field order. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the seven lookups before it have already succeeded.
      ConstraintLayout frameLayout5 = (ConstraintLayout) rootView;

      id = R.id.headerArrive;
      TextView headerArrive = ViewBindings.findChildViewById(rootView, id);
      if (headerArrive == null) {
        break missingId;
      }

      id = R.id.headerList;
      ConstraintLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.img_circle_favorite;
      ImageView imgCircleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleFavorite == null) {
        break missingId;
      }

      id = R.id.img_circle_map;
      ImageView imgCircleMap = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleMap == null) {
        break missingId;
      }

      id = R.id.img_circle_refresh;
      ImageView imgCircleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleRefresh == null) {
        break missingId;
      }

      id = R.id.layers;
      AppCompatButton layers = ViewBindings.findChildViewById(rootView, id);
      if (layers == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.localize;
      ImageView localize = ViewBindings.findChildViewById(rootView, id);
      if (localize == null) {
        break missingId;
      }

      id = R.id.mapViewStopDetail;
      MapView mapViewStopDetail = ViewBindings.findChildViewById(rootView, id);
      if (mapViewStopDetail == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.rectangle_2;
      View rectangle2 = ViewBindings.findChildViewById(rootView, id);
      if (rectangle2 == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.stopsTimesListView;
      RecyclerView stopsTimesListView = ViewBindings.findChildViewById(rootView, id);
      if (stopsTimesListView == null) {
        break missingId;
      }

      id = R.id.timetableRouteListView;
      RecyclerView timetableRouteListView = ViewBindings.findChildViewById(rootView, id);
      if (timetableRouteListView == null) {
        break missingId;
      }

      // frameLayout5 appears twice because the root fills both the rootView and the frameLayout5
      // parameters.
      return new FragmentStopDetailBinding(
          frameLayout5,
          btnFavorite,
          btnMap,
          btnRefresh,
          buttonsOptions,
          circleFavorite,
          circleMap,
          circleRefresh,
          frameLayout5,
          headerArrive,
          headerList,
          imgCircleFavorite,
          imgCircleMap,
          imgCircleRefresh,
          layers,
          loadingView,
          localize,
          mapViewStopDetail,
          overlayView,
          rectangle2,
          stopName,
          stopsTimesListView,
          timetableRouteListView);
    }
    // For example, if every view up to layers is found but loadingView is absent, id is
    // R.id.loadingView and the message ends with that id's full resource name. Later ids such as
    // stop_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

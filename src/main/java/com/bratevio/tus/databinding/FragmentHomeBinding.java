/*
 * Binds the fragment_home layout, whose root is a CoordinatorLayout, to six typed children,
 * including a MapView, a SliderLayout and a FragmentContainerView. inflate creates the tree and
 * defers to bind. bind resolves each id in turn and constructs the binding only once all six are
 * found; otherwise it throws with the resource name of the first missing id. The binding holds
 * only these final view references, so any setup the map or slider needs happens outside this
 * class.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.slider.library.SliderLayout;
import com.bratevio.tus.R;
import com.google.android.gms.maps.MapView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind means a layout whose root is not a CoordinatorLayout
   * fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final RelativeLayout informationLayout;

  @NonNull
  public final AppCompatButton layers;

  @NonNull
  public final ImageView localize;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final SliderLayout slider;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull RelativeLayout informationLayout, @NonNull AppCompatButton layers,
      @NonNull ImageView localize, @NonNull MapView mapView, @NonNull SliderLayout slider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.informationLayout = informationLayout;
    this.layers = layers;
    this.localize = localize;
    this.mapView = mapView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so bind sees the layout root rather than the parent; a
   * true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under an id but of another class, for example a plain Button under R.id.layers,
   * makes the assignment throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.informationLayout;
      RelativeLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.layers;
      AppCompatButton layers = ViewBindings.findChildViewById(rootView, id);
      if (layers == null) {
        break missingId;
      }

      id = R.id.localize;
      ImageView localize = ViewBindings.findChildViewById(rootView, id);
      if (localize == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      return new FragmentHomeBinding((CoordinatorLayout) rootView, fragmentContainer,
          informationLayout, layers, localize, mapView, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_directions layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind, which can
 * also be called directly on a tree inflated elsewhere. bind resolves each child id in a fixed
 * order and builds the instance only when every one is present. The instance keeps only final view
 * references and no other state, so it stays tied to the one tree it was built from.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;

public final class FragmentDirectionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object as clDirections as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleLine;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout clDirections;

  @NonNull
  public final ConstraintLayout consLineCircle;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView nameRouteLineLabel;

  @NonNull
  public final RecyclerView oneWayDirectionsListView;

  @NonNull
  public final RecyclerView returnDirectionsListView;

  @NonNull
  public final TextView routeIdLabel;

  @NonNull
  public final TextView titleReturn;

  private FragmentDirectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleLine, @NonNull ConstraintLayout clDirections,
      @NonNull ConstraintLayout consLineCircle, @NonNull LinearLayout lineLayout,
      @NonNull LoadingView loadingView, @NonNull TextView nameRouteLineLabel,
      @NonNull RecyclerView oneWayDirectionsListView, @NonNull RecyclerView returnDirectionsListView,
      @NonNull TextView routeIdLabel, @NonNull TextView titleReturn) {
    this.rootView = rootView;
    this.circleLine = circleLine;
    this.clDirections = clDirections;
    this.consLineCircle = consLineCircle;
    this.lineLayout = lineLayout;
    this.loadingView = loadingView;
    this.nameRouteLineLabel = nameRouteLineLabel;
    this.oneWayDirectionsListView = oneWayDirectionsListView;
    this.returnDirectionsListView = returnDirectionsListView;
    this.routeIdLabel = routeIdLabel;
    this.titleReturn = titleReturn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container and the
   * view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Inflating with attachToRoot false
   * means the returned view is the layout root rather than the parent, which is what bind needs,
   * and addView attaches it afterwards. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, not rootView itself, and a view of the wrong class makes
   * the typed assignment throw ClassCastException. The check order decides which id is reported:
   * if circle_line and title_return are both absent, only circle_line is named.
   */
  @NonNull
  public static FragmentDirectionsBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      ConstraintLayout clDirections = (ConstraintLayout) rootView;

      id = R.id.cons_line_circle;
      ConstraintLayout consLineCircle = ViewBindings.findChildViewById(rootView, id);
      if (consLineCircle == null) {
        break missingId;
      }

      id = R.id.lineLayout;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nameRouteLineLabel;
      TextView nameRouteLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameRouteLineLabel == null) {
        break missingId;
      }

      id = R.id.oneWayDirectionsListView;
      RecyclerView oneWayDirectionsListView = ViewBindings.findChildViewById(rootView, id);
      if (oneWayDirectionsListView == null) {
        break missingId;
      }

      id = R.id.returnDirectionsListView;
      RecyclerView returnDirectionsListView = ViewBindings.findChildViewById(rootView, id);
      if (returnDirectionsListView == null) {
        break missingId;
      }

      id = R.id.routeIdLabel;
      TextView routeIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeIdLabel == null) {
        break missingId;
      }

      id = R.id.title_return;
      TextView titleReturn = ViewBindings.findChildViewById(rootView, id);
      if (titleReturn == null) {
        break missingId;
      }

      return new FragmentDirectionsBinding((ConstraintLayout) rootView, circleLine, clDirections,
          consLineCircle, lineLayout, loadingView, nameRouteLineLabel, oneWayDirectionsListView,
          returnDirectionsListView, routeIdLabel, titleReturn);
    }
    // Runs only after a break, so id holds the failed lookup; getResourceName turns it into its
    // package:id/name form so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the alerts screen layout and exposes its RecyclerView, LoadingView, SwipeRefreshLayout and
 * title text as final fields. The inflate overloads inflate the layout and hand its root to bind.
 * bind looks up the four children by id in a fixed order and reuses the root itself as
 * frameLayout3. It returns a binding only if every child is found, and otherwise throws
 * NullPointerException naming the first missing id. As a result, getRoot and frameLayout3 return
 * the same ConstraintLayout.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;

public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView alertsListView;

  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleAlerts;

  /**
   * Private, so instances only come from bind. Here rootView and frameLayout3 are always the same
   * object.
   */
  private FragmentAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView alertsListView, @NonNull ConstraintLayout frameLayout3,
      @NonNull LoadingView loadingView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView titleAlerts) {
    this.rootView = rootView;
    this.alertsListView = alertsListView;
    this.frameLayout3 = frameLayout3;
    this.loadingView = loadingView;
    this.swipeRefresh = swipeRefresh;
    this.titleAlerts = titleAlerts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this labelled block with id still holding the id just tried.
    // For example, if swipe_refresh is missing, alertsListView and loadingView are found, id
    // becomes R.id.swipe_refresh, and title_alerts is never checked.
    missingId: {
      id = R.id.alertsListView;
      RecyclerView alertsListView = ViewBindings.findChildViewById(rootView, id);
      if (alertsListView == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so frameLayout3 can never be the reported
      // missing view. A non-ConstraintLayout root fails here with ClassCastException.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_alerts;
      TextView titleAlerts = ViewBindings.findChildViewById(rootView, id);
      if (titleAlerts == null) {
        break missingId;
      }

      // Only reached after all four lookups returned non-null views.
      return new FragmentAlertsBinding((ConstraintLayout) rootView, alertsListView, frameLayout3,
          loadingView, swipeRefresh, titleAlerts);
    }
    // The resource name of the missing id becomes part of the exception message, so the failure
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

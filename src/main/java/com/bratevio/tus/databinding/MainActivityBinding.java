/*
 * Gives typed, non-null access to the views of the main_activity layout: the bottom navigation,
 * the app bar and toolbar, the back and toolbar icons, the loading view and the navigation
 * coordinator. Callers either inflate the layout through an inflate overload or hand an already
 * inflated tree to bind. Both paths end in bind, which resolves each view once and builds an
 * instance whose fields never change afterwards. The root and the container field are one and the
 * same ConstraintLayout. If any looked-up view is absent, bind throws rather than returning a
 * partly filled object.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id search.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconToolbar;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final Toolbar mainBar;

  @NonNull
  public final AppBarLayout mainToolbar;

  @NonNull
  public final CoordinatorLayout naviBar;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout container,
      @NonNull ImageView iconBack, @NonNull ImageView iconToolbar,
      @NonNull LoadingView loadingView, @NonNull Toolbar mainBar,
      @NonNull AppBarLayout mainToolbar, @NonNull CoordinatorLayout naviBar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.iconBack = iconBack;
    this.iconToolbar = iconToolbar;
    this.loadingView = loadingView;
    this.mainBar = mainBar;
    this.mainToolbar = mainToolbar;
    this.naviBar = naviBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // by hand below. When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so breaking out leaves id naming the first view that
    // failed; once one view is missing, later views are not searched.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_toolbar;
      ImageView iconToolbar = ViewBindings.findChildViewById(rootView, id);
      if (iconToolbar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_bar;
      Toolbar mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      AppBarLayout mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.naviBar;
      CoordinatorLayout naviBar = ViewBindings.findChildViewById(rootView, id);
      if (naviBar == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, bottomNavigation, container,
          iconBack, iconToolbar, loadingView, mainBar, mainToolbar, naviBar);
    }
    // Gives the full resource name, for example "com.bratevio.tus:id/icon_back" when iconBack is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

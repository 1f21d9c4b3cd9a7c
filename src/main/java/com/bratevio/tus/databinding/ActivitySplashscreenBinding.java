/*
 * Wraps the splash-screen layout so callers reach its views through typed final fields instead of
 * repeated lookups. Both inflate overloads create the layout and end in bind, and bind can also be
 * called directly with a root inflated elsewhere. bind resolves each required child by id, then
 * either builds the binding or throws with the first missing id. The root view doubles as the
 * llNotLoggedInProfile field, so that field and getRoot return the same view.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSplash;

  @NonNull
  public final ImageView ivLoginLogoSplash;

  @NonNull
  public final ConstraintLayout llNotLoggedInProfile;

  private ActivitySplashscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSplash, @NonNull ImageView ivLoginLogoSplash,
      @NonNull ConstraintLayout llNotLoggedInProfile) {
    this.rootView = rootView;
    this.clSplash = clSplash;
    this.ivLoginLogoSplash = ivLoginLogoSplash;
    this.llNotLoggedInProfile = llNotLoggedInProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params for it, but
    // attaching is left to the addView below. When attachToParent is true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clSplash;
      ConstraintLayout clSplash = ViewBindings.findChildViewById(rootView, id);
      if (clSplash == null) {
        break missingId;
      }

      id = R.id.ivLoginLogoSplash;
      ImageView ivLoginLogoSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogoSplash == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is reused, so this entry can never be
      // reported as missing. The cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout llNotLoggedInProfile = (ConstraintLayout) rootView;

      return new ActivitySplashscreenBinding((ConstraintLayout) rootView, clSplash,
          ivLoginLogoSplash, llNotLoggedInProfile);
    }
    // id still holds the last value assigned before the break. For example, if clSplash is found
    // but ivLoginLogoSplash is not, the message names ivLoginLogoSplash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

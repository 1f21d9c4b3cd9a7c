/*
 * Binds the search_view_custom layout, whose ConstraintLayout root also serves as
 * mainComponentAnimation and holds a Lottie animation view for loading. bind needs only one
 * lookup, the animation view; the root is cast, so the missing-id path can only name
 * animation_loading.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bratevio.tus.R;

public final class SearchViewCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationLoading;

  @NonNull
  public final ConstraintLayout mainComponentAnimation;

  private SearchViewCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationLoading,
      @NonNull ConstraintLayout mainComponentAnimation) {
    this.rootView = rootView;
    this.animationLoading = animationLoading;
    this.mainComponentAnimation = mainComponentAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating, and only when asked; a true flag with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.search_view_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_loading;
      LottieAnimationView animationLoading = ViewBindings.findChildViewById(rootView, id);
      if (animationLoading == null) {
        break missingId;
      }

      // The root is reused as mainComponentAnimation; a root of another type fails here with
      // ClassCastException.
      ConstraintLayout mainComponentAnimation = (ConstraintLayout) rootView;

      return new SearchViewCustomBinding((ConstraintLayout) rootView, animationLoading,
          mainComponentAnimation);
    }
    // Because animation_loading is the only lookup, id always equals R.id.animation_loading here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the simple_dropdown_item_line layout, whose entire tree is a single TextView, so the one
 * field text1 is the root itself. Neither inflate nor bind needs an id lookup, and bind fails only
 * on a null or non-TextView root.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bratevio.tus.R;

public final class SimpleDropdownItemLineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleDropdownItemLineBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDropdownItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDropdownItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_dropdown_item_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDropdownItemLineBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding with null fields,
    // since casting null never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view type.
    TextView text1 = (TextView) rootView;
    return new SimpleDropdownItemLineBinding((TextView) rootView, text1);
  }
}

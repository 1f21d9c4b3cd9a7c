/*
 * Gives typed access to a dialog layout with a button, a container, a spinner and a title, all
 * under a ConstraintLayout root. Either inflate overload inflates the layout and delegates to
 * bind. bind finds each child by id in a fixed order and builds the binding only when all four are
 * present; otherwise it throws, naming the first id not found.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class SpinnerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bAccept;

  @NonNull
  public final ConstraintLayout boxSpinner;

  @NonNull
  public final AppCompatSpinner spinnerLanguage;

  @NonNull
  public final TextView titleSpinnerDialog;

  private SpinnerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bAccept, @NonNull ConstraintLayout boxSpinner,
      @NonNull AppCompatSpinner spinnerLanguage, @NonNull TextView titleSpinnerDialog) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.boxSpinner = boxSpinner;
    this.spinnerLanguage = spinnerLanguage;
    this.titleSpinnerDialog = titleSpinnerDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    // For example, if bAccept is found but box_spinner is not, id still holds R.id.box_spinner at
    // the break, so the message names box_spinner and the later two views are never searched.
    missingId: {
      id = R.id.bAccept;
      AppCompatButton bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.box_spinner;
      ConstraintLayout boxSpinner = ViewBindings.findChildViewById(rootView, id);
      if (boxSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      AppCompatSpinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.title_spinner_dialog;
      TextView titleSpinnerDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleSpinnerDialog == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new SpinnerDialogBinding((ConstraintLayout) rootView, bAccept, boxSpinner,
          spinnerLanguage, titleSpinnerDialog);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

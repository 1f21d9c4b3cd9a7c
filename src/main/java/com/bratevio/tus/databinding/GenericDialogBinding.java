/*
 * Binds the generic_dialog layout to an accept button and a message text below a ConstraintLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind looks up both ids
 * and throws a NullPointerException naming the first one absent, or else builds the binding.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

/**
 * GenericDialogBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'generic_dialog.xml'.
 *
 * @see ViewBinding
 */
public final class GenericDialogBinding implements ViewBinding {
  /**
   * The inflated root, cast in bind only after both lookups succeed, and returned by getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatButton bAccept;

  @NonNull public final TextView tvMsg;

  private GenericDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatButton bAccept,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.bAccept = bAccept;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent adds the view afterwards and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.generic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing bAccept exits with id set to R.id.bAccept, so tvMsg is not checked and the message
    // names bAccept.
    missingId:
    {
      id = R.id.bAccept;
      AppCompatButton bAccept = ViewBindings.findChildViewById(rootView, id);
      if (bAccept == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new GenericDialogBinding((ConstraintLayout) rootView, bAccept, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

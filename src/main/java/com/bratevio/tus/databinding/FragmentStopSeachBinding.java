/*
 * Binds the fragment_stop_seach layout to typed fields: an auto-complete text field, an ImageView
 * and a TextView below a ConstraintLayout root. The inflate overloads inflate the layout and call
 * bind. bind checks the three ids in field order and throws, naming the first one missing, or else
 * builds the binding with the cast root.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

/**
 * FragmentStopSeachBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'fragment_stop_seach.xml'.
 *
 * @see ViewBinding
 */
public final class FragmentStopSeachBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout only after all three lookups succeed. A root of
   * another type therefore fails late with ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatAutoCompleteTextView addressOriginEditText;

  @NonNull public final ImageView btnQr;

  @NonNull public final TextView titleSheetHowToGetThere;

  private FragmentStopSeachBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatAutoCompleteTextView addressOriginEditText,
      @NonNull ImageView btnQr,
      @NonNull TextView titleSheetHowToGetThere) {
    this.rootView = rootView;
    this.addressOriginEditText = addressOriginEditText;
    this.btnQr = btnQr;
    this.titleSheetHowToGetThere = titleSheetHowToGetThere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopSeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopSeachBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. When attachToParent is
    // true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stop_seach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopSeachBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
      id = R.id.addressOriginEditText;
      // The declared type fixes the cast applied to the found view, so an id bound to another
      // widget type throws ClassCastException here.
      AppCompatAutoCompleteTextView addressOriginEditText =
          ViewBindings.findChildViewById(rootView, id);
      if (addressOriginEditText == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      ImageView btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.title_sheet_how_to_get_there;
      TextView titleSheetHowToGetThere = ViewBindings.findChildViewById(rootView, id);
      if (titleSheetHowToGetThere == null) {
        break missingId;
      }

      return new FragmentStopSeachBinding(
          (ConstraintLayout) rootView, addressOriginEditText, btnQr, titleSheetHowToGetThere);
    }
    // Reached only through a break, with id naming the failed lookup. For example, a missing
    // btn_qr stops the lookups before title_sheet_how_to_get_there is checked, and its resource
    // name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_trajectory layout to typed final fields below a ConstraintLayout root: a
 * RecyclerView, a LinearLayout, a RelativeLayout, two TextViews, two ImageViews and an
 * AppCompatButton. Both inflate overloads finish in bind, which may also be called on an already
 * inflated root. bind resolves eight child ids in field order and stops at the first absent one
 * with a NullPointerException naming it. Otherwise it passes the root twice, as rootView and as
 * frameLayout5, to the private constructor.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

/**
 * FragmentTrajectoryBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'fragment_trajectory.xml'.
 *
 * @see ViewBinding
 */
public final class FragmentTrajectoryBinding implements ViewBinding {
  /**
   * Same object as frameLayout5, since bind passes the cast root for both parameters.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView circleLine;

  /**
   * Not found by id: this is the root view, kept under a second name.
   */
  @NonNull public final ConstraintLayout frameLayout5;

  @NonNull public final TextView idLineLabel;

  @NonNull public final AppCompatButton layers;

  @NonNull public final RelativeLayout line;

  @NonNull public final TextView lineName;

  @NonNull public final ImageView localize;

  @NonNull public final LinearLayout lyMap;

  @NonNull public final RecyclerView trajectoryStopList;

  private FragmentTrajectoryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView circleLine,
      @NonNull ConstraintLayout frameLayout5,
      @NonNull TextView idLineLabel,
      @NonNull AppCompatButton layers,
      @NonNull RelativeLayout line,
      @NonNull TextView lineName,
      @NonNull ImageView localize,
      @NonNull LinearLayout lyMap,
      @NonNull RecyclerView trajectoryStopList) {
    this.rootView = rootView;
    this.circleLine = circleLine;
    this.frameLayout5 = frameLayout5;
    this.idLineLabel = idLineLabel;
    this.layers = layers;
    this.line = line;
    this.lineName = lineName;
    this.localize = localize;
    this.lyMap = lyMap;
    this.trajectoryStopList = trajectoryStopList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrajectoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens afterwards by hand
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrajectoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break below skips the return and lands on the error code, with id left at the lookup
    // that failed.
    missingId:
    {
      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing circle_line is reported before a wrong
      // root type. A non-ConstraintLayout root throws ClassCastException only once circle_line has
      // been found.
      ConstraintLayout frameLayout5 = (ConstraintLayout) rootView;

      id = R.id.idLineLabel;
      TextView idLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (idLineLabel == null) {
        break missingId;
      }

      id = R.id.layers;
      AppCompatButton layers = ViewBindings.findChildViewById(rootView, id);
      if (layers == null) {
        break missingId;
      }

      id = R.id.line;
      // The declared RelativeLayout type is applied as a cast on assignment, so a view with this
      // id of another type throws ClassCastException here.
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineName;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.localize;
      ImageView localize = ViewBindings.findChildViewById(rootView, id);
      if (localize == null) {
        break missingId;
      }

      id = R.id.lyMap;
      LinearLayout lyMap = ViewBindings.findChildViewById(rootView, id);
      if (lyMap == null) {
        break missingId;
      }

      id = R.id.trajectoryStopList;
      RecyclerView trajectoryStopList = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryStopList == null) {
        break missingId;
      }

      // frameLayout5 fills the first and third parameters, so getRoot() and the frameLayout5 field
      // return the same instance.
      return new FragmentTrajectoryBinding(
          frameLayout5,
          circleLine,
          frameLayout5,
          idLineLabel,
          layers,
          line,
          lineName,
          localize,
          lyMap,
          trajectoryStopList);
    }
    // For example, with circle_line through localize found but lyMap absent, id is R.id.lyMap and
    // trajectoryStopList is never looked up. The message then ends with lyMap's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

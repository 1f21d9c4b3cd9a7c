/*
 * Gives typed access to the views of a dialog layout: three day-type buttons, a line indicator
 * made of an image, two layouts and two text views, a title, and an unavailable notice. The
 * inflate overloads create the layout and pass its root to bind, and bind is also the entry point
 * for a root inflated elsewhere. bind requires all ten children to be present and checks them one
 * at a time in a fixed order. It throws NullPointerException naming the first absent id rather
 * than returning a partly filled binding. Every field is final and set once in the private
 * constructor, so a binding keeps pointing at the view tree it was bound to.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class DialogServiceDaysBinding implements ViewBinding {
  /**
   * The root ConstraintLayout that the children were searched under. getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnHolidays;

  @NonNull
  public final AppCompatButton btnSaturdays;

  @NonNull
  public final AppCompatButton btnWorkdays;

  @NonNull
  public final ImageView circleLine;

  @NonNull
  public final ConstraintLayout consLineCircle;

  @NonNull
  public final LinearLayout linLineInfo;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final TextView lineNameCons;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvUnavailable;

  /**
   * Private, so instances only come from bind, which has already confirmed that every argument was
   * found.
   */
  private DialogServiceDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnHolidays, @NonNull AppCompatButton btnSaturdays,
      @NonNull AppCompatButton btnWorkdays, @NonNull ImageView circleLine,
      @NonNull ConstraintLayout consLineCircle, @NonNull LinearLayout linLineInfo,
      @NonNull TextView lineName, @NonNull TextView lineNameCons, @NonNull TextView title,
      @NonNull TextView tvUnavailable) {
    this.rootView = rootView;
    this.btnHolidays = btnHolidays;
    this.btnSaturdays = btnSaturdays;
    this.btnWorkdays = btnWorkdays;
    this.circleLine = circleLine;
    this.consLineCircle = consLineCircle;
    this.linLineInfo = linLineInfo;
    this.lineName = lineName;
    this.lineNameCons = lineNameCons;
    this.title = title;
    this.tvUnavailable = tvUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller is responsible for placing the
    // returned root, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens only through addView, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_service_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceDaysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order written, and the first null breaks out of this labelled block.
    // For example, if both btn_workdays and title are missing, btn_workdays is checked third, so
    // id ends as R.id.btn_workdays and the message names it. title is never reached.
    missingId: {
      id = R.id.btn_holidays;
      AppCompatButton btnHolidays = ViewBindings.findChildViewById(rootView, id);
      if (btnHolidays == null) {
        break missingId;
      }

      id = R.id.btn_saturdays;
      AppCompatButton btnSaturdays = ViewBindings.findChildViewById(rootView, id);
      if (btnSaturdays == null) {
        break missingId;
      }

      id = R.id.btn_workdays;
      AppCompatButton btnWorkdays = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkdays == null) {
        break missingId;
      }

      id = R.id.circle_line;
      ImageView circleLine = ViewBindings.findChildViewById(rootView, id);
      if (circleLine == null) {
        break missingId;
      }

      id = R.id.cons_line_circle;
      ConstraintLayout consLineCircle = ViewBindings.findChildViewById(rootView, id);
      if (consLineCircle == null) {
        break missingId;
      }

      id = R.id.lin_line_info;
      LinearLayout linLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (linLineInfo == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_name_cons;
      TextView lineNameCons = ViewBindings.findChildViewById(rootView, id);
      if (lineNameCons == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvUnavailable;
      TextView tvUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Otherwise a ClassCastException
      // is raised here instead of the missing-view exception.
      return new DialogServiceDaysBinding((ConstraintLayout) rootView, btnHolidays, btnSaturdays,
          btnWorkdays, circleLine, consLineCircle, linLineInfo, lineName, lineNameCons, title,
          tvUnavailable);
    }
    // Only reached through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

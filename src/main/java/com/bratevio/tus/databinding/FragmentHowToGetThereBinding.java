/*
 * Binds the fragment_how_to_get_there layout, a ConstraintLayout holding two autocomplete text
 * fields, a button, two image buttons and five text views, to typed fields. Creation always goes
 * through bind, either directly or through the inflate overloads, which attach to a parent only
 * after inflation and only when asked. bind resolves ten ids in a fixed order and builds the
 * binding only when every lookup succeeds. The first failed lookup ends the search and is reported
 * by resource name in a NullPointerException.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class FragmentHowToGetThereBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both address fields are typed AppCompatAutoCompleteTextView, so the layout must declare that
   * class or a subclass under these ids; a plain EditText there makes the typed assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView addressDestinationEditText;

  @NonNull
  public final AppCompatAutoCompleteTextView addressOriginEditText;

  @NonNull
  public final AppCompatButton btnPlanTrip;

  @NonNull
  public final AppCompatImageButton buttonLocalizeDestination;

  @NonNull
  public final AppCompatImageButton buttonLocalizeOrigin;

  /**
   * The two incorrect_ views are AppCompatTextView rather than TextView, so their layout entries
   * must be of that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView incorrectDestinationDirection;

  @NonNull
  public final AppCompatTextView incorrectOriginDirection;

  @NonNull
  public final TextView titleSheetDestination;

  @NonNull
  public final TextView titleSheetHowToGetThere;

  @NonNull
  public final TextView titleSheetOrigin;

  private FragmentHowToGetThereBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatAutoCompleteTextView addressDestinationEditText,
      @NonNull AppCompatAutoCompleteTextView addressOriginEditText,
      @NonNull AppCompatButton btnPlanTrip,
      @NonNull AppCompatImageButton buttonLocalizeDestination,
      @NonNull AppCompatImageButton buttonLocalizeOrigin,
      @NonNull AppCompatTextView incorrectDestinationDirection,
      @NonNull AppCompatTextView incorrectOriginDirection,
      @NonNull TextView titleSheetDestination, @NonNull TextView titleSheetHowToGetThere,
      @NonNull TextView titleSheetOrigin) {
    this.rootView = rootView;
    this.addressDestinationEditText = addressDestinationEditText;
    this.addressOriginEditText = addressOriginEditText;
    this.btnPlanTrip = btnPlanTrip;
    this.buttonLocalizeDestination = buttonLocalizeDestination;
    this.buttonLocalizeOrigin = buttonLocalizeOrigin;
    this.incorrectDestinationDirection = incorrectDestinationDirection;
    this.incorrectOriginDirection = incorrectOriginDirection;
    this.titleSheetDestination = titleSheetDestination;
    this.titleSheetHowToGetThere = titleSheetHowToGetThere;
    this.titleSheetOrigin = titleSheetOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container and
   * nothing is attached.
   */
  @NonNull
  public static FragmentHowToGetThereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so its returned view is the layout root that bind expects;
   * addView attaches afterwards when requested and needs a non-null parent.
   */
  @NonNull
  public static FragmentHowToGetThereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_how_to_get_there, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: the address fields, the plan-trip button, the two image buttons, the
   * two error texts, then the three titles. With several ids missing, only the earliest in this
   * order reaches the message. A rootView that is not a ConstraintLayout passes every lookup and
   * fails only at the constructor cast.
   */
  @NonNull
  public static FragmentHowToGetThereBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.addressDestinationEditText;
      AppCompatAutoCompleteTextView addressDestinationEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressDestinationEditText == null) {
        break missingId;
      }

      id = R.id.addressOriginEditText;
      AppCompatAutoCompleteTextView addressOriginEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressOriginEditText == null) {
        break missingId;
      }

      id = R.id.btn_plan_trip;
      AppCompatButton btnPlanTrip = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanTrip == null) {
        break missingId;
      }

      id = R.id.button_localize_destination;
      AppCompatImageButton buttonLocalizeDestination = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalizeDestination == null) {
        break missingId;
      }

      id = R.id.button_localize_origin;
      AppCompatImageButton buttonLocalizeOrigin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalizeOrigin == null) {
        break missingId;
      }

      id = R.id.incorrect_destination_direction;
      AppCompatTextView incorrectDestinationDirection = ViewBindings.findChildViewById(rootView, id);
      if (incorrectDestinationDirection == null) {
        break missingId;
      }

      id = R.id.incorrect_origin_direction;
      AppCompatTextView incorrectOriginDirection = ViewBindings.findChildViewById(rootView, id);
      if (incorrectOriginDirection == null) {
        break missingId;
      }

      id = R.id.title_sheet_destination;
      TextView titleSheetDestination = ViewBindings.findChildViewById(rootView, id);
      if (titleSheetDestination == null) {
        break missingId;
      }

      id = R.id.title_sheet_how_to_get_there;
      TextView titleSheetHowToGetThere = ViewBindings.findChildViewById(rootView, id);
      if (titleSheetHowToGetThere == null) {
        break missingId;
      }

      id = R.id.title_sheet_origin;
      TextView titleSheetOrigin = ViewBindings.findChildViewById(rootView, id);
      if (titleSheetOrigin == null) {
        break missingId;
      }

      return new FragmentHowToGetThereBinding((ConstraintLayout) rootView,
          addressDestinationEditText, addressOriginEditText, btnPlanTrip,
          buttonLocalizeDestination, buttonLocalizeOrigin, incorrectDestinationDirection,
          incorrectOriginDirection, titleSheetDestination, titleSheetHowToGetThere,
          titleSheetOrigin);
    }
    // Runs only when the block is left by break, so id holds the failed lookup. For example, a
    // layout that has both address fields but lacks btn_plan_trip gives a message ending in
    // id/btn_plan_trip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_more layout, rooted in a NestedScrollView, to seventeen typed children: ten
 * AppCompatTextViews, a LinearLayout and six plain Views. The inflate overloads inflate the layout
 * and pass the result to bind, which is also the entry point for a tree that is already inflated.
 * bind resolves the ids one by one in the order it lists them and returns a binding only when all
 * seventeen are present. Otherwise it raises a NullPointerException naming the first id it failed
 * to find.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The cast to NestedScrollView happens only after all lookups succeed, so a root of another type
   * gets past every missing-id check and then throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The layout entries for the AppCompatTextView fields must be that class or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException before the null check is
   * reached.
   */
  @NonNull
  public final AppCompatTextView appBuildNumber;

  @NonNull
  public final AppCompatTextView appVersionNumber;

  @NonNull
  public final AppCompatTextView labelAccessibility;

  @NonNull
  public final AppCompatTextView labelFacebook;

  @NonNull
  public final AppCompatTextView labelInstagram;

  @NonNull
  public final AppCompatTextView labelLanguages;

  @NonNull
  public final AppCompatTextView labelPointsOfSale;

  @NonNull
  public final AppCompatTextView labelTwitter;

  @NonNull
  public final AppCompatTextView labelWeb;

  @NonNull
  public final AppCompatTextView labelYoutube;

  @NonNull
  public final LinearLayout lyVersion;

  /**
   * The six view_ fields are typed as plain View, so bind accepts any widget under those ids, and
   * they cannot fail with ClassCastException the way the text fields can.
   */
  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewTwoTwo;

  private FragmentMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView appBuildNumber, @NonNull AppCompatTextView appVersionNumber,
      @NonNull AppCompatTextView labelAccessibility, @NonNull AppCompatTextView labelFacebook,
      @NonNull AppCompatTextView labelInstagram, @NonNull AppCompatTextView labelLanguages,
      @NonNull AppCompatTextView labelPointsOfSale, @NonNull AppCompatTextView labelTwitter,
      @NonNull AppCompatTextView labelWeb, @NonNull AppCompatTextView labelYoutube,
      @NonNull LinearLayout lyVersion, @NonNull View viewFive, @NonNull View viewFour,
      @NonNull View viewOne, @NonNull View viewThree, @NonNull View viewTwo,
      @NonNull View viewTwoTwo) {
    this.rootView = rootView;
    this.appBuildNumber = appBuildNumber;
    this.appVersionNumber = appVersionNumber;
    this.labelAccessibility = labelAccessibility;
    this.labelFacebook = labelFacebook;
    this.labelInstagram = labelInstagram;
    this.labelLanguages = labelLanguages;
    this.labelPointsOfSale = labelPointsOfSale;
    this.labelTwitter = labelTwitter;
    this.labelWeb = labelWeb;
    this.labelYoutube = labelYoutube;
    this.lyVersion = lyVersion;
    this.viewFive = viewFive;
    this.viewFour = viewFour;
    this.viewOne = viewOne;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
    this.viewTwoTwo = viewTwoTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes are not turned into layout params and
   * the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the NestedScrollView root rather
   * than the parent. addView then attaches it when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView, not rootView itself. If view_one and
   * view_two_two are both missing, the message names view_one, because view_one is checked first.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing child view, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.app_build_number;
      AppCompatTextView appBuildNumber = ViewBindings.findChildViewById(rootView, id);
      if (appBuildNumber == null) {
        break missingId;
      }

      id = R.id.app_version_number;
      AppCompatTextView appVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (appVersionNumber == null) {
        break missingId;
      }

      id = R.id.label_accessibility;
      AppCompatTextView labelAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (labelAccessibility == null) {
        break missingId;
      }

      id = R.id.label_facebook;
      AppCompatTextView labelFacebook = ViewBindings.findChildViewById(rootView, id);
      if (labelFacebook == null) {
        break missingId;
      }

      id = R.id.label_instagram;
      AppCompatTextView labelInstagram = ViewBindings.findChildViewById(rootView, id);
      if (labelInstagram == null) {
        break missingId;
      }

      id = R.id.label_languages;
      AppCompatTextView labelLanguages = ViewBindings.findChildViewById(rootView, id);
      if (labelLanguages == null) {
        break missingId;
      }

      id = R.id.label_points_of_sale;
      AppCompatTextView labelPointsOfSale = ViewBindings.findChildViewById(rootView, id);
      if (labelPointsOfSale == null) {
        break missingId;
      }

      id = R.id.label_twitter;
      AppCompatTextView labelTwitter = ViewBindings.findChildViewById(rootView, id);
      if (labelTwitter == null) {
        break missingId;
      }

      id = R.id.label_web;
      AppCompatTextView labelWeb = ViewBindings.findChildViewById(rootView, id);
      if (labelWeb == null) {
        break missingId;
      }

      id = R.id.label_youtube;
      AppCompatTextView labelYoutube = ViewBindings.findChildViewById(rootView, id);
      if (labelYoutube == null) {
        break missingId;
      }

      id = R.id.ly_version;
      LinearLayout lyVersion = ViewBindings.findChildViewById(rootView, id);
      if (lyVersion == null) {
        break missingId;
      }

      id = R.id.view_five;
      View viewFive = ViewBindings.findChildViewById(rootView, id);
      if (viewFive == null) {
        break missingId;
      }

      id = R.id.view_four;
      View viewFour = ViewBindings.findChildViewById(rootView, id);
      if (viewFour == null) {
        break missingId;
      }

      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.view_two_two;
      View viewTwoTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwoTwo == null) {
        break missingId;
      }

      // Arguments follow the field declaration order, so adding a view means extending the field
      // list, the constructor and this call together.
      return new FragmentMoreBinding((NestedScrollView) rootView, appBuildNumber, appVersionNumber,
          labelAccessibility, labelFacebook, labelInstagram, labelLanguages, labelPointsOfSale,
          labelTwitter, labelWeb, labelYoutube, lyVersion, viewFive, viewFour, viewOne, viewThree,
          viewTwo, viewTwoTwo);
    }
    // Converts the numeric id left by the last break into its package:id/entry resource name, so
    // the error shows the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_routes layout to typed references: a RecyclerView, a LoadingView and an edit
 * text below a ConstraintLayout root. Either inflate overload inflates the layout and then calls
 * bind, which can also be called alone on an existing root. bind resolves every child id and
 * builds the binding only once all three are found.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;
import com.bratevio.tus.utils.customviews.LoadingView;

/**
 * FragmentRoutesBinding.java
 *
 * <p>Clase que implementa interfaz generada por {@link ViewBinding} y proporciona acceso a las
 * referencias de las vistas presentes en el layout 'fragment_routes.xml'.
 *
 * @see ViewBinding
 */
public final class FragmentRoutesBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to ConstraintLayout while building the binding, after all
   * lookups succeed, and getRoot returns it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView linesListView;

  @NonNull public final LoadingView loadingView;

  @NonNull public final AppCompatEditText searchText;

  private FragmentRoutesBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView linesListView,
      @NonNull LoadingView loadingView,
      @NonNull AppCompatEditText searchText) {
    this.rootView = rootView;
    this.linesListView = linesListView;
    this.loadingView = loadingView;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand, so the inflater only reads layout params from parent. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the return to the error code, with id holding the id that
    // failed. The lookup order here therefore decides which view is reported when several are
    // absent.
    missingId:
    {
      id = R.id.linesListView;
      RecyclerView linesListView = ViewBindings.findChildViewById(rootView, id);
      if (linesListView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_text;
      AppCompatEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type surfaces as a ClassCastException only
      // after every child has been found.
      return new FragmentRoutesBinding(
          (ConstraintLayout) rootView, linesListView, loadingView, searchText);
    }
    // For example, if search_text is absent, id is R.id.search_text and the message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

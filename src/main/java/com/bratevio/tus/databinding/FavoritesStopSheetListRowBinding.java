/*
 * Binds a favorites list row rooted at a ConstraintLayout, exposing an inner layout, a favorite
 * icon, a RecyclerView and a text view. The inflate overloads inflate the row and pass it to bind,
 * which is also usable on a root inflated elsewhere. bind looks up four children by id in a fixed
 * order and reuses the root as lineContent. It returns a binding only if every lookup succeeds,
 * and otherwise throws NullPointerException naming the first missing id. As a result, getRoot and
 * lineContent return the same view.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class FavoritesStopSheetListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintStop1;

  @NonNull
  public final ImageView icFav;

  @NonNull
  public final ConstraintLayout lineContent;

  @NonNull
  public final RecyclerView listLines;

  @NonNull
  public final TextView textLineName;

  /**
   * Private, so every instance is built by bind with all arguments already resolved.
   */
  private FavoritesStopSheetListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintStop1, @NonNull ImageView icFav,
      @NonNull ConstraintLayout lineContent, @NonNull RecyclerView listLines,
      @NonNull TextView textLineName) {
    this.rootView = rootView;
    this.constraintStop1 = constraintStop1;
    this.icFav = icFav;
    this.lineContent = lineContent;
    this.listLines = listLines;
    this.textLineName = textLineName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesStopSheetListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesStopSheetListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favorites_stop_sheet_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesStopSheetListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order constraintStop1, ic_fav, list_lines, text_line_name, and the first
    // null breaks out of this labelled block. For example, if ic_fav and text_line_name are both
    // missing, id is left at R.id.ic_fav, and only that name appears in the message.
    missingId: {
      id = R.id.constraintStop1;
      ConstraintLayout constraintStop1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintStop1 == null) {
        break missingId;
      }

      id = R.id.ic_fav;
      ImageView icFav = ViewBindings.findChildViewById(rootView, id);
      if (icFav == null) {
        break missingId;
      }

      // This is not a lookup, so lineContent cannot be the reported missing view. The cast raises
      // ClassCastException if the root is not a ConstraintLayout, and it runs after the first two
      // lookups.
      ConstraintLayout lineContent = (ConstraintLayout) rootView;

      id = R.id.list_lines;
      RecyclerView listLines = ViewBindings.findChildViewById(rootView, id);
      if (listLines == null) {
        break missingId;
      }

      id = R.id.text_line_name;
      TextView textLineName = ViewBindings.findChildViewById(rootView, id);
      if (textLineName == null) {
        break missingId;
      }

      // Only reached once all four lookups returned non-null views.
      return new FavoritesStopSheetListRowBinding((ConstraintLayout) rootView, constraintStop1,
          icFav, lineContent, listLines, textLineName);
    }
    // Reached only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

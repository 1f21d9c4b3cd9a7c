/*
 * Binds a list-row layout whose root ConstraintLayout contains a RecyclerView and a text view. The
 * inflate overloads create the row and pass its root to bind, which resolves the two children by
 * id. bind either returns a binding holding them or throws NullPointerException naming the first
 * one not found. The root is exposed twice, as getRoot and as lineContent, and both refer to the
 * same view.
 */
package com.bratevio.tus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratevio.tus.R;

public final class FavoriteStopSheetListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lineContent;

  @NonNull
  public final RecyclerView listLines;

  @NonNull
  public final TextView textLineName;

  /**
   * Private, so instances only come from bind. Here rootView and lineContent are always the same
   * object.
   */
  private FavoriteStopSheetListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lineContent, @NonNull RecyclerView listLines,
      @NonNull TextView textLineName) {
    this.rootView = rootView;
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
  public static FavoriteStopSheetListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteStopSheetListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-param creation during inflation. The row is attached solely
    // by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.favorite_stop_sheet_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteStopSheetListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is reused instead of looked up, so lineContent can never be reported as missing.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout lineContent = (ConstraintLayout) rootView;

      // list_lines is checked before text_line_name. If both are absent, the break leaves id at
      // R.id.list_lines, and that is the name reported.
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

      return new FavoriteStopSheetListRowBinding((ConstraintLayout) rootView, lineContent,
          listLines, textLineName);
    }
    // id carries the failed lookup's id out of the labelled block, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

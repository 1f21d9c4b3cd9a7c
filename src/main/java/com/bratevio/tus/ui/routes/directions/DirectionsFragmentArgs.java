/*
 * Carries the single required Line argument for the directions screen, stored under the key "line"
 * in a private map. fromBundle and fromSavedStateHandle read and check it from incoming navigation
 * state, and getLine returns it. toBundle and toSavedStateHandle write it back out, choosing
 * Parcelable or Serializable storage from Line's declared type. Builder copies or creates the map,
 * and build() wraps a copy in a new instance, so the args object itself has no setters.
 */
package com.bratevio.tus.ui.routes.directions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bratevio.tus.model.domain.Line;

import java.io.Serializable;
import java.util.HashMap;

public class DirectionsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; every factory and Builder path leaves exactly the "line" entry here,
   * with a non-null value.
   */
  private final HashMap arguments = new HashMap();

  private DirectionsFragmentArgs() {
  }

  private DirectionsFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Throws IllegalArgumentException when the key is absent or maps to null, and
   * UnsupportedOperationException when Line is neither Parcelable nor Serializable.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static DirectionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DirectionsFragmentArgs __result = new DirectionsFragmentArgs();
    // Bundle unparcels custom classes through its class loader; setting this class's loader lets
    // bundle.get load Line.
    bundle.setClassLoader(DirectionsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("line")) {
      // The type test depends only on the Line class, not on the value, so every call takes the
      // same branch.
      if (Parcelable.class.isAssignableFrom(Line.class) || Serializable.class.isAssignableFrom(Line.class)) {
        Line line = (Line) bundle.get("line");
        if (line == null) {
          throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("line", line);
      } else {
        throw new UnsupportedOperationException(Line.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"line\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Follows the same rules as fromBundle but skips the class-loader and type checks; a stored
   * value of another type fails with ClassCastException at the assignment to Line.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static DirectionsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    DirectionsFragmentArgs __result = new DirectionsFragmentArgs();
    if (savedStateHandle.contains("line")) {
      Line line = savedStateHandle.get("line");
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("line", line);
    } else {
      throw new IllegalArgumentException("Required argument \"line\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Line getLine() {
    return (Line) arguments.get("line");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An absent key leaves the Bundle empty instead of throwing.
    if (arguments.containsKey("line")) {
      Line line = (Line) arguments.get("line");
      // A null line takes this branch whatever Line's type is, because casting null to Parcelable
      // always succeeds; the result is a null entry.
      if (Parcelable.class.isAssignableFrom(Line.class) || line == null) {
        __result.putParcelable("line", (Parcelable) Parcelable.class.cast(line));
      } else if (Serializable.class.isAssignableFrom(Line.class)) {
        __result.putSerializable("line", (Serializable) Serializable.class.cast(line));
      } else {
        throw new UnsupportedOperationException(Line.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Mirrors toBundle but writes into a fresh SavedStateHandle, and an empty map gives an empty
   * handle.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("line")) {
      Line line = (Line) arguments.get("line");
      if (Parcelable.class.isAssignableFrom(Line.class) || line == null) {
        __result.set("line", (Parcelable) Parcelable.class.cast(line));
      } else if (Serializable.class.isAssignableFrom(Line.class)) {
        __result.set("line", (Serializable) Serializable.class.cast(line));
      } else {
        throw new UnsupportedOperationException(Line.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DirectionsFragmentArgs that = (DirectionsFragmentArgs) object;
    // Compares key presence first, so an absent key and a key mapped to null are told apart. The
    // Line values are then compared with Line.equals.
    if (arguments.containsKey("line") != that.arguments.containsKey("line")) {
      return false;
    }
    if (getLine() != null ? !getLine().equals(that.getLine()) : that.getLine() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and folds in the line hash: a Line hashing to 5 gives 31 * 1 + 5 = 36, and a
    // null line gives 31.
    int result = 1;
    result = 31 * result + (getLine() != null ? getLine().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DirectionsFragmentArgs{"
        + "line=" + getLine()
        + "}";
  }

  /**
   * Mutable staging map; build() copies it into the new args, so later setLine calls here don't
   * change args that were already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries, so the Builder starts from the original's line without sharing its map.
     */
    public Builder(@NonNull DirectionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
    }

    @NonNull
    public DirectionsFragmentArgs build() {
      DirectionsFragmentArgs result = new DirectionsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setLine(@NonNull Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Line getLine() {
      return (Line) arguments.get("line");
    }
  }
}

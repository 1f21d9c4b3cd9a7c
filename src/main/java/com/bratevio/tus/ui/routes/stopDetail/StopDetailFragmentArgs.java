/*
 * Holds the two stop detail arguments, a StopDirection and a lineSelected string, in a raw map
 * keyed by name. fromBundle and fromSavedStateHandle throw if either key is absent or if
 * StopDirection is null. toBundle and toSavedStateHandle write back whichever keys are present.
 * Builder starts from the two values or from an existing instance and builds a new one from a copy
 * of its map. equals, hashCode and toString all read through the two getters.
 */
package com.bratevio.tus.ui.routes.stopDetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class StopDetailFragmentArgs implements NavArgs {
  /**
   * Keys are exactly "StopDirection" and "lineSelected", spelled as in the Bundle. lineSelected
   * may map to null; StopDirection never does when entered through a checked path.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static readers, which fill the map afterwards.
   */
  private StopDetailFragmentArgs() {
  }

  /**
   * Copies the Builder's map, so later Builder edits do not change the built arguments.
   */
  private StopDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static StopDetailFragmentArgs fromBundle(Bundle bundle) {
    StopDetailFragmentArgs __result = new StopDetailFragmentArgs();
    // Setting the class loader lets the Bundle find the app's StopDirection class when it
    // unmarshals a parcelled value.
    bundle.setClassLoader(StopDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("StopDirection")) {
      StopDirection StopDirection;
      // The test is on the class, so the same branch applies to every call. A Parcelable or
      // Serializable value is read with the untyped get and cast.
      if (Parcelable.class.isAssignableFrom(StopDirection.class) || Serializable.class.isAssignableFrom(StopDirection.class)) {
        StopDirection = (StopDirection) bundle.get("StopDirection");
      } else {
        throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but maps to null is rejected just like a missing one.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("StopDirection", StopDirection);
    } else {
      throw new IllegalArgumentException("Required argument \"StopDirection\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lineSelected")) {
      String lineSelected;
      // There is no null check here: a key mapped to null yields null, which getLineSelected then
      // returns.
      lineSelected = bundle.getString("lineSelected");
      __result.arguments.put("lineSelected", lineSelected);
    } else {
      // Both keys are required. For example, a Bundle holding only StopDirection passes the first
      // block and throws here.
      throw new IllegalArgumentException("Required argument \"lineSelected\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static StopDetailFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    StopDetailFragmentArgs __result = new StopDetailFragmentArgs();
    // Keeps the same contract as fromBundle. SavedStateHandle.get returns the stored object
    // directly, so no class test or class loader is needed.
    if (savedStateHandle.contains("StopDirection")) {
      StopDirection StopDirection;
      StopDirection = savedStateHandle.get("StopDirection");
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("StopDirection", StopDirection);
    } else {
      throw new IllegalArgumentException("Required argument \"StopDirection\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("lineSelected")) {
      String lineSelected;
      lineSelected = savedStateHandle.get("lineSelected");
      __result.arguments.put("lineSelected", lineSelected);
    } else {
      throw new IllegalArgumentException("Required argument \"lineSelected\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public StopDirection getStopDirection() {
    return (StopDirection) arguments.get("StopDirection");
  }

  @SuppressWarnings("unchecked")
  public String getLineSelected() {
    return (String) arguments.get("lineSelected");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("StopDirection")) {
      StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
      // The null test sends a null StopDirection down the Parcelable branch, where casting null
      // succeeds and putParcelable stores null instead of throwing.
      if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
        __result.putParcelable("StopDirection", (Parcelable) Parcelable.class.cast(StopDirection));
      } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
        __result.putSerializable("StopDirection", (Serializable) Serializable.class.cast(StopDirection));
      } else {
        throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("lineSelected")) {
      String lineSelected = (String) arguments.get("lineSelected");
      // Written even when null, so the key stays present and fromBundle's required check passes on
      // the way back.
      __result.putString("lineSelected", lineSelected);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, so reading the result with fromSavedStateHandle gives equal arguments.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("StopDirection")) {
      StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
      if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
        __result.set("StopDirection", (Parcelable) Parcelable.class.cast(StopDirection));
      } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
        __result.set("StopDirection", (Serializable) Serializable.class.cast(StopDirection));
      } else {
        throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("lineSelected")) {
      String lineSelected = (String) arguments.get("lineSelected");
      __result.set("lineSelected", lineSelected);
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

    StopDetailFragmentArgs that = (StopDetailFragmentArgs) object;
    // Key presence is compared before the values, so a missing key and a key holding null are not
    // equal.
    if (arguments.containsKey("StopDirection") != that.arguments.containsKey("StopDirection")) {
      return false;
    }
    if (getStopDirection() != null ? !getStopDirection().equals(that.getStopDirection()) : that.getStopDirection() != null) {
      return false;
    }
    if (arguments.containsKey("lineSelected") != that.arguments.containsKey("lineSelected")) {
      return false;
    }
    if (getLineSelected() != null ? !getLineSelected().equals(that.getLineSelected()) : that.getLineSelected() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines both values with the 31 multiplier, treating null as 0. With both null: result = 1,
    // then 31*1+0 = 31, then 31*31+0 = 961.
    result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
    result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StopDetailFragmentArgs{"
        + "StopDirection=" + getStopDirection()
        + ", lineSelected=" + getLineSelected()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the source map, so edits on this Builder leave the original instance unchanged.
     */
    public Builder(StopDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(StopDirection StopDirection, String lineSelected) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      this.arguments.put("lineSelected", lineSelected);
    }

    public StopDetailFragmentArgs build() {
      // Each build copies the current map, so one Builder can produce several independent results.
      StopDetailFragmentArgs result = new StopDetailFragmentArgs(arguments);
      return result;
    }

    /**
     * Returns this for chaining; unlike setLineSelected, it refuses null.
     */
    public Builder setStopDirection(StopDirection StopDirection) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      return this;
    }

    public Builder setLineSelected(String lineSelected) {
      this.arguments.put("lineSelected", lineSelected);
      return this;
    }

    @SuppressWarnings("unchecked")
    public StopDirection getStopDirection() {
      return (StopDirection) arguments.get("StopDirection");
    }

    @SuppressWarnings("unchecked")
    public String getLineSelected() {
      return (String) arguments.get("lineSelected");
    }
  }
}

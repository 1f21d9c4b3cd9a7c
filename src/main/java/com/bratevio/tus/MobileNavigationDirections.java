/*
 * Builds the navigation request from the QR scanner screen to the stop detail screen, carrying a
 * required StopDirection and an optional selected line. The static factory creates an action
 * object that keeps both arguments in one map, and the setters may overwrite them. The navigation
 * library reads the destination id from getActionId and the values from getArguments, which copies
 * them into a Bundle. equals and hashCode use the same map values plus the action id.
 */
package com.bratevio.tus;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class MobileNavigationDirections {
  /**
   * Never instantiated; the class only holds the static factory and the nested action type.
   */
  private MobileNavigationDirections() {
  }

  /**
   * Entry point for callers: passes both arguments straight to the private constructor, which does
   * the null check.
   */
  @NonNull
  public static ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, @Nullable String lineSelected) {
    return new ActionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  public static class ActionQRScannerFragmentToStopDetailFragment implements NavDirections {
    /**
     * Both keys are put by the constructor and no key is ever removed, so every containsKey check
     * below is true for any instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionQRScannerFragmentToStopDetailFragment(@NonNull StopDirection StopDirection,
        @Nullable String lineSelected) {
      // Rejecting a null stop here keeps getStopDirection, marked non-null, from returning null.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      // A null line is stored too, so the key exists and getArguments writes an explicit null
      // string rather than leaving the key out.
      this.arguments.put("lineSelected", lineSelected);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQRScannerFragmentToStopDetailFragment setStopDirection(
        @NonNull StopDirection StopDirection) {
      // Repeats the constructor's check so the non-null rule holds after construction as well.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);

      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionQRScannerFragmentToStopDetailFragment setLineSelected(
        @Nullable String lineSelected) {
      // Null is accepted and replaces any earlier line; returning this lets calls be chained.
      this.arguments.put("lineSelected", lineSelected);

      return this;
    }

    @Override
    public int getActionId() {
      // Identifies the navigation action; the navigation graph resolves it to the stop detail
      // destination.
      return R.id.action_QRScannerFragment_to_stopDetailFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("StopDirection")) {
        StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
        // The branch depends only on the StopDirection class, not on the value: Parcelable is
        // tried first, then Serializable, and a class that is neither makes every call throw.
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
        // putString accepts null, so an absent line reaches the destination as a null string under
        // the same key.
        __result.putString("lineSelected", lineSelected);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StopDirection getStopDirection() {
      return (StopDirection) arguments.get("StopDirection");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLineSelected() {
      return (String) arguments.get("lineSelected");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionQRScannerFragmentToStopDetailFragment that = (ActionQRScannerFragmentToStopDetailFragment) object;
      // Key presence is compared before each value, so an explicit null and a missing key count as
      // different.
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
      // Actions with equal arguments are still unequal if their destination ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the same three values equals uses, so equal actions hash alike; for example, a stop
      // hashing to 2 and a null line give 33, then 1023, then 31713 plus the action id.
      int result = 1;
      result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
      result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionQRScannerFragmentToStopDetailFragment(actionId=" + getActionId() + "){" +
          "StopDirection=" + getStopDirection() +
          ", lineSelected=" + getLineSelected() +
          "}";
    }
  }
}

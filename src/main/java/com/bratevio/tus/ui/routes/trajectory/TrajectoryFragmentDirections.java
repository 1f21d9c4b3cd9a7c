/*
 * Builds the navigation actions that lead from the trajectory screen to the stop detail screen.
 * Callers take an ActionTrajectoryFragmentToStopDetailFragment from the static method, may change
 * its two values with the chained setters, and hand it to navigation, which reads getActionId and
 * getArguments. The QR-scanner action is not built here; it is forwarded to
 * MobileNavigationDirections with the same arguments.
 */
package com.bratevio.tus.ui.routes.trajectory;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class TrajectoryFragmentDirections {
  /**
   * Private constructor: only the static methods are meant to be used.
   */
  private TrajectoryFragmentDirections() {
  }

  public static ActionTrajectoryFragmentToStopDetailFragment actionTrajectoryFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return new ActionTrajectoryFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  /**
   * Returns whatever MobileNavigationDirections builds for the same two arguments.
   */
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  /**
   * Carries StopDirection (required, non-null) and lineSelected (a nullable String) in a raw map
   * keyed by argument name.
   */
  public static class ActionTrajectoryFragmentToStopDetailFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTrajectoryFragmentToStopDetailFragment(StopDirection StopDirection,
        String lineSelected) {
      // A null StopDirection is rejected here and in its setter, so getStopDirection never returns
      // null.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      // lineSelected is stored even when null, so its key is always present and getArguments
      // writes it, null or not.
      this.arguments.put("lineSelected", lineSelected);
    }

    @SuppressWarnings("unchecked")
    public ActionTrajectoryFragmentToStopDetailFragment setStopDirection(
        StopDirection StopDirection) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionTrajectoryFragmentToStopDetailFragment setLineSelected(
        String lineSelected) {
      this.arguments.put("lineSelected", lineSelected);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("StopDirection")) {
        StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
        // A null value would take the Parcelable branch, though the constructor and setter rule
        // that out; otherwise Parcelable wins over Serializable, and a type with neither throws.
        if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
          __result.putParcelable("StopDirection", (Parcelable) Parcelable.class.cast(StopDirection));
        } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
          __result.putSerializable("StopDirection", (Serializable) Serializable.class.cast(StopDirection));
        } else {
          throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("lineSelected")) {
        __result.putString("lineSelected", (String) arguments.get("lineSelected"));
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTrajectoryFragmentToStopDetailFragment that = (ActionTrajectoryFragmentToStopDetailFragment) object;
      // Key presence is compared before values for both arguments, so equality needs the same keys
      // and equal values.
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
      // The action id is part of equality and of the hash, though it is constant for this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
      result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
      // Example: with both values null the hash is 31*(31*(31*1+0)+0)+id = 29791 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTrajectoryFragmentToStopDetailFragment(actionId=" + getActionId() + "){"
          + "StopDirection=" + getStopDirection()
          + ", lineSelected=" + getLineSelected()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of this navigation action; getArguments supplies the values that travel with
      // it.
      return R.id.action_trajectoryFragment_to_stopDetailFragment;
    }
  }
}

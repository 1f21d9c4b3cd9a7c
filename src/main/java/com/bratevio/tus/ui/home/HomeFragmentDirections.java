/*
 * Builds navigation actions that lead from the home screen to the stop detail screen, carrying a
 * StopDirection and an optional selected line. ActionHomeFragmentToStopDetailFragment keeps its
 * arguments in a map keyed by argument name. getArguments turns that map into a Bundle that the
 * navigation library reads. equals and hashCode compare the arguments together with the action id.
 * The QR scanner action is passed through to MobileNavigationDirections unchanged.
 */
package com.bratevio.tus.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  /**
   * Holds only static factory methods, so it is never instantiated.
   */
  private HomeFragmentDirections() {
  }

  public static ActionHomeFragmentToStopDetailFragment actionHomeFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return new ActionHomeFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  /**
   * Returns the shared action type from MobileNavigationDirections rather than a nested class, so
   * callers here and elsewhere get the same object type.
   */
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  public static class ActionHomeFragmentToStopDetailFragment implements NavDirections {
    /**
     * The map is raw and keyed by the exact strings the detail screen reads. Whether a key is
     * present, and not just its value, affects both getArguments and equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToStopDetailFragment(StopDirection StopDirection,
        String lineSelected) {
      // StopDirection is required. A null value fails here, on the caller's side, rather than
      // later when the Bundle is built.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      // lineSelected may be null. The key is still stored, so it is still written to the Bundle as
      // a null string.
      this.arguments.put("lineSelected", lineSelected);
    }

    public ActionHomeFragmentToStopDetailFragment setStopDirection(
        StopDirection StopDirection) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      return this;
    }

    public ActionHomeFragmentToStopDetailFragment setLineSelected(String lineSelected) {
      this.arguments.put("lineSelected", lineSelected);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("StopDirection")) {
        StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
        // The test runs on the StopDirection class and not on the runtime object. The branch is
        // therefore fixed by the type: a Parcelable type always takes this path, and a stored null
        // then passes through the cast as null.
        if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
          __result.putParcelable("StopDirection", Parcelable.class.cast(StopDirection));
        } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
          __result.putSerializable("StopDirection", Serializable.class.cast(StopDirection));
        } else {
          // This is reached only when StopDirection implements neither Parcelable nor
          // Serializable, and it fails on every call to getArguments.
          throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("lineSelected")) {
        String lineSelected = (String) arguments.get("lineSelected");
        __result.putString("lineSelected", lineSelected);
      }
      return __result;
    }

    public StopDirection getStopDirection() {
      return (StopDirection) arguments.get("StopDirection");
    }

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
      ActionHomeFragmentToStopDetailFragment that = (ActionHomeFragmentToStopDetailFragment) object;
      // Presence of each key is compared before its value, so a missing key and a key holding null
      // do not count as equal.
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
      // Two actions with the same arguments are still unequal if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // This folds the fields in a fixed order with multiplier 31. For example, with both
      // arguments null the result is 31*(31*(31*1+0)+0)+actionId, which is 29791 plus the action
      // id.
      result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
      result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToStopDetailFragment(actionId=" + getActionId() + "){"
          + "StopDirection=" + getStopDirection()
          + ", lineSelected=" + getLineSelected()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id names the destination edge in the navigation graph, and equals and
      // hashCode include it.
      return R.id.action_homeFragment_to_stopDetailFragment;
    }
  }
}

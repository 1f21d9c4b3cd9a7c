/*
 * Describes the navigation moves out of the stop search screen as NavDirections objects that carry
 * a StopDirection and an optional selected line. The local action stores both values in a private
 * map and checks StopDirection for null on entry. When the navigation library asks for arguments,
 * it converts them into a Bundle keyed by the same names. The QR scanner action is not built here
 * but forwarded to MobileNavigationDirections, so its action id and argument handling come from
 * there.
 */
package com.bratevio.tus.ui.stop_seach;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class StopSearchFragmentDirections {
  private StopSearchFragmentDirections() {
  }

  @NonNull
  public static ActionSearchStopToStopDetailFragment actionSearchStopToStopDetailFragment(
      @NonNull StopDirection StopDirection, String lineSelected) {
    // lineSelected may be null; only StopDirection is checked, inside the action's constructor.
    return new ActionSearchStopToStopDetailFragment(StopDirection, lineSelected);
  }

  @NonNull
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, String lineSelected) {
    // Returns the MobileNavigationDirections type, so callers get that class's action object
    // rather than the one defined below.
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  public static class ActionSearchStopToStopDetailFragment implements NavDirections {
    /**
     * Holds the arguments under the keys StopDirection and lineSelected; the constructor puts both
     * keys and no code removes them, so both are present in every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSearchStopToStopDetailFragment(@NonNull StopDirection StopDirection,
        String lineSelected) {
      // Fails fast with IllegalArgumentException so a null StopDirection never reaches the map.
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      this.arguments.put("lineSelected", lineSelected);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchStopToStopDetailFragment setStopDirection(@NonNull StopDirection StopDirection) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSearchStopToStopDetailFragment setLineSelected(String lineSelected) {
      // No null check here: a null line is stored and later written to the Bundle as a null
      // string.
      this.arguments.put("lineSelected", lineSelected);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("StopDirection")) {
        StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
        // The branch is chosen by the StopDirection class itself, not by the value: a Parcelable
        // type goes into putParcelable, a Serializable one into putSerializable, and any other
        // type throws UnsupportedOperationException when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
          __outArguments.putParcelable("StopDirection", Parcelable.class.cast(StopDirection));
        } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
          __outArguments.putSerializable("StopDirection", Serializable.class.cast(StopDirection));
        } else {
          throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("lineSelected")) {
        String lineSelected = (String) arguments.get("lineSelected");
        __outArguments.putString("lineSelected", lineSelected);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public StopDirection getStopDirection() {
      return (StopDirection) arguments.get("StopDirection");
    }

    @SuppressWarnings("unchecked")
    public String getLineSelected() {
      return (String) arguments.get("lineSelected");
    }

    @Override
    @SuppressLint("RestrictedApi")
    public int getActionId() {
      return R.id.action_SearchStop_to_stopDetailFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchStopToStopDetailFragment that = (ActionSearchStopToStopDetailFragment) object;
      // Argument presence is compared before values so that an absent key and a stored null are
      // told apart; values are then compared with null-aware equals.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the two argument hashes and the action id with the usual 31 multiplier; with both
      // arguments null the result is 31*31*31 + actionId, that is 29791 + actionId.
      result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
      result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchStopToStopDetailFragment(actionId=" + getActionId() + "){"
          + "StopDirection=" + getStopDirection()
          + ", lineSelected=" + getLineSelected()
          + "}";
    }
  }
}

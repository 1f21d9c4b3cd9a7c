/*
 * Builds navigation directions that leave the favorites screen: to the routes screen with no
 * arguments, to a stop's detail view with a StopDirection and an optional selected line, and the
 * shared QR-scanner-to-stop-detail action. The stop-detail action keeps its arguments in a map
 * until the navigation library asks for a Bundle through getArguments, which stores StopDirection
 * as Parcelable or Serializable according to its type. Equality and hashing use the stored
 * arguments plus the action id, so two directions with the same stop and line compare equal.
 */
package com.bratevio.tus.ui.favorites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class FavoritesFragmentDirections {
  private FavoritesFragmentDirections() {
  }

  @NonNull
  public static ActionFavoritesFragmentToStopDetailFragment actionFavoritesFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, @Nullable String lineSelected) {
    // Rejects a null StopDirection at once; lineSelected may be null.
    return new ActionFavoritesFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  @NonNull
  public static NavDirections actionFavoritesFragmentToRoutesFragment() {
    return new ActionOnlyNavDirections(R.id.action_favoritesFragment_to_routesFragment);
  }

  @NonNull
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, @Nullable String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  public static class ActionFavoritesFragmentToStopDetailFragment implements NavDirections {
    /**
     * Raw map keyed by argument name so values of different types share one map; both keys are
     * present from construction on, since the constructor puts both and nothing removes them.
     */
    private final HashMap arguments = new HashMap();

    private ActionFavoritesFragmentToStopDetailFragment(@NonNull StopDirection StopDirection,
        @Nullable String lineSelected) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      // A null line is stored as an entry, so the key still counts as present in getArguments and
      // equals.
      this.arguments.put("lineSelected", lineSelected);
    }

    @NonNull
    public ActionFavoritesFragmentToStopDetailFragment setStopDirection(
        @NonNull StopDirection StopDirection) {
      if (StopDirection == null) {
        throw new IllegalArgumentException("Argument \"StopDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("StopDirection", StopDirection);
      return this;
    }

    @NonNull
    public ActionFavoritesFragmentToStopDetailFragment setLineSelected(
        @Nullable String lineSelected) {
      // Setters return this so calls can be chained.
      this.arguments.put("lineSelected", lineSelected);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("StopDirection")) {
        StopDirection StopDirection = (StopDirection) arguments.get("StopDirection");
        // The test is on the declared class, not the stored value, so every instance takes the
        // same branch; a null value would also take the Parcelable path, though the constructor
        // and setter keep null out.
        if (Parcelable.class.isAssignableFrom(StopDirection.class) || StopDirection == null) {
          __result.putParcelable("StopDirection", (Parcelable) Parcelable.class.cast(StopDirection));
        } else if (Serializable.class.isAssignableFrom(StopDirection.class)) {
          __result.putSerializable("StopDirection", (Serializable) Serializable.class.cast(StopDirection));
        } else {
          // Reached only if StopDirection implements neither interface, and then the failure
          // happens when the Bundle is requested, not when the action is built.
          throw new UnsupportedOperationException(StopDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("lineSelected")) {
        String lineSelected = (String) arguments.get("lineSelected");
        // Bundle accepts a null string, so an absent line is passed on as a null value.
        __result.putString("lineSelected", lineSelected);
      }
      return __result;
    }

    @NonNull
    public StopDirection getStopDirection() {
      // Unchecked cast of whatever the constructor or setter stored; given their null checks this
      // is not null.
      return (StopDirection) arguments.get("StopDirection");
    }

    @Nullable
    public String getLineSelected() {
      return (String) arguments.get("lineSelected");
    }

    @Override
    public int getActionId() {
      return R.id.action_favoritesFragment_to_stopDetailFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFavoritesFragmentToStopDetailFragment that = (ActionFavoritesFragmentToStopDetailFragment) object;
      // For each argument, compares key presence and then value, treating two nulls as equal; the
      // action id is compared last.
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
      // Mixes the same fields as equals with the usual 31 multiplier; for example, with both
      // arguments null the result is 31*(31*(31*1+0)+0)+actionId, that is 29791 plus the action
      // id.
      int result = 1;
      result = 31 * result + (getStopDirection() != null ? getStopDirection().hashCode() : 0);
      result = 31 * result + (getLineSelected() != null ? getLineSelected().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFavoritesFragmentToStopDetailFragment(actionId=" + getActionId() + "){"
          + "StopDirection=" + getStopDirection()
          + ", lineSelected=" + getLineSelected()
          + "}";
    }
  }
}

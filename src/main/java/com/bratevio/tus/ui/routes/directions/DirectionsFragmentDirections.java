/*
 * Builds the navigation actions that leave the directions screen. Two actions lead to the
 * trajectory screen, each carrying a RouteDirection and a Line, and a third method passes through
 * to a QR-scanner-to-stop-detail action defined in MobileNavigationDirections. Each action object
 * keeps its arguments in a private map keyed by name and rejects null in its constructor and
 * setters. getArguments turns the map into a Bundle for the navigation controller. The two action
 * classes differ only in the action id they return, which also takes part in equals and hashCode.
 */
package com.bratevio.tus.ui.routes.directions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.Line;
import com.bratevio.tus.model.domain.RouteDirection;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class DirectionsFragmentDirections {
  /**
   * No instances are created; callers use the static methods.
   */
  private DirectionsFragmentDirections() {
  }

  /**
   * Both arguments are required; a null for either makes the action's constructor throw
   * IllegalArgumentException, so no action is returned.
   */
  @NonNull
  public static ActionDirectionsFragmentToTrajectoryFragment actionDirectionsFragmentToTrajectoryFragment(
      @NonNull RouteDirection routeDirection, @NonNull Line line) {
    return new ActionDirectionsFragmentToTrajectoryFragment(routeDirection, line);
  }

  /**
   * Takes the same arguments as the method above, but the returned action carries the
   * one-direction action id.
   */
  @NonNull
  public static ActionOneDirectionFragmentToTrajectoryFragment actionOneDirectionFragmentToTrajectoryFragment(
      @NonNull RouteDirection routeDirection, @NonNull Line line) {
    return new ActionOneDirectionFragmentToTrajectoryFragment(routeDirection, line);
  }

  /**
   * Delegates unchanged to MobileNavigationDirections so that this screen can fire that action
   * too; lineSelected may be null and is passed on without a check here.
   */
  @NonNull
  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      @NonNull StopDirection StopDirection, @Nullable String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  /**
   * Action object handed to navigation; after construction the map holds non-null routeDirection
   * and line, since every constructor and setter rejects null.
   */
  public static class ActionDirectionsFragmentToTrajectoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores routeDirection before line; if line is null, the throw discards the
     * half-filled object because the constructor never returns.
     */
    private ActionDirectionsFragmentToTrajectoryFragment(@NonNull RouteDirection routeDirection,
        @NonNull Line line) {
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
    }

    /**
     * Replaces the stored value and returns this, so calls can be chained before navigating.
     */
    @NonNull
    public ActionDirectionsFragmentToTrajectoryFragment setRouteDirection(
        @NonNull RouteDirection routeDirection) {
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      return this;
    }

    @NonNull
    public ActionDirectionsFragmentToTrajectoryFragment setLine(@NonNull Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
      return this;
    }

    /**
     * Builds a new Bundle from the map on each call. The choice between Parcelable and
     * Serializable depends only on the declared class, and a null value is written as a null
     * Parcelable. A type that is neither throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("routeDirection")) {
        RouteDirection routeDirection = (RouteDirection) arguments.get("routeDirection");
        if (Parcelable.class.isAssignableFrom(RouteDirection.class) || routeDirection == null) {
          __result.putParcelable("routeDirection", (Parcelable) Parcelable.class.cast(routeDirection));
        } else if (Serializable.class.isAssignableFrom(RouteDirection.class)) {
          __result.putSerializable("routeDirection", (Serializable) Serializable.class.cast(routeDirection));
        } else {
          throw new UnsupportedOperationException(RouteDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Absent keys are skipped, so the Bundle holds only what the map holds.
      if (arguments.containsKey("line")) {
        Line line = (Line) arguments.get("line");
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
     * Resource id of this action in the navigation graph; equals and hashCode include it.
     */
    @Override
    public int getActionId() {
      return R.id.action_directionsFragment_to_trajectoryFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RouteDirection getRouteDirection() {
      return (RouteDirection) arguments.get("routeDirection");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Line getLine() {
      return (Line) arguments.get("line");
    }

    /**
     * Two actions are equal only when they have the same concrete class, the same key presence,
     * equal values for both arguments and the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDirectionsFragmentToTrajectoryFragment that = (ActionDirectionsFragmentToTrajectoryFragment) object;
      if (arguments.containsKey("routeDirection") != that.arguments.containsKey("routeDirection")) {
        return false;
      }
      if (getRouteDirection() != null ? !getRouteDirection().equals(that.getRouteDirection()) : that.getRouteDirection() != null) {
        return false;
      }
      if (arguments.containsKey("line") != that.arguments.containsKey("line")) {
        return false;
      }
      if (getLine() != null ? !getLine().equals(that.getLine()) : that.getLine() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each argument hash and then the action id in with multiplier 31. With a routeDirection
     * hash of 2, a line hash of 3 and action id A, the result is ((31 + 2) * 31 + 3) * 31 + A =
     * 31806 + A, and it wraps on int overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRouteDirection() != null ? getRouteDirection().hashCode() : 0);
      result = 31 * result + (getLine() != null ? getLine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the action id and both arguments through their own toString.
     */
    @Override
    public String toString() {
      return "ActionDirectionsFragmentToTrajectoryFragment(actionId=" + getActionId() + "){"
          + "routeDirection=" + getRouteDirection()
          + ", line=" + getLine()
          + "}";
    }
  }

  /**
   * Handles its arguments the same way as the action above; only getActionId differs. Instances of
   * the two classes are never equal, because equals checks the concrete class.
   */
  public static class ActionOneDirectionFragmentToTrajectoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null for either argument throws IllegalArgumentException, so a constructed instance always
     * holds both values.
     */
    private ActionOneDirectionFragmentToTrajectoryFragment(@NonNull RouteDirection routeDirection,
        @NonNull Line line) {
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
    }

    @NonNull
    public ActionOneDirectionFragmentToTrajectoryFragment setRouteDirection(
        @NonNull RouteDirection routeDirection) {
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      return this;
    }

    /**
     * Overwrites the stored Line and leaves the routeDirection entry as it was.
     */
    @NonNull
    public ActionOneDirectionFragmentToTrajectoryFragment setLine(@NonNull Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
      return this;
    }

    /**
     * Writes routeDirection and line under their own names into a fresh Bundle on each call, using
     * the same type-driven choice between Parcelable and Serializable.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("routeDirection")) {
        RouteDirection routeDirection = (RouteDirection) arguments.get("routeDirection");
        if (Parcelable.class.isAssignableFrom(RouteDirection.class) || routeDirection == null) {
          __result.putParcelable("routeDirection", (Parcelable) Parcelable.class.cast(routeDirection));
        } else if (Serializable.class.isAssignableFrom(RouteDirection.class)) {
          __result.putSerializable("routeDirection", (Serializable) Serializable.class.cast(routeDirection));
        } else {
          throw new UnsupportedOperationException(RouteDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("line")) {
        Line line = (Line) arguments.get("line");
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
     * Returns the one-direction action's id, the only value that sets this class apart from the
     * other action.
     */
    @Override
    public int getActionId() {
      return R.id.action_one_directionFragment_to_trajectoryFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RouteDirection getRouteDirection() {
      return (RouteDirection) arguments.get("routeDirection");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Line getLine() {
      return (Line) arguments.get("line");
    }

    /**
     * Uses the same comparison steps as the other action's equals; the id check still runs, though
     * the class check already separates the two action types.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOneDirectionFragmentToTrajectoryFragment that = (ActionOneDirectionFragmentToTrajectoryFragment) object;
      if (arguments.containsKey("routeDirection") != that.arguments.containsKey("routeDirection")) {
        return false;
      }
      if (getRouteDirection() != null ? !getRouteDirection().equals(that.getRouteDirection()) : that.getRouteDirection() != null) {
        return false;
      }
      if (arguments.containsKey("line") != that.arguments.containsKey("line")) {
        return false;
      }
      if (getLine() != null ? !getLine().equals(that.getLine()) : that.getLine() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the hashes the same way, so equal arguments in both action classes hash differently
     * only when their action ids differ.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRouteDirection() != null ? getRouteDirection().hashCode() : 0);
      result = 31 * result + (getLine() != null ? getLine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The label names this class, so logs show which of the two trajectory actions was built.
     */
    @Override
    public String toString() {
      return "ActionOneDirectionFragmentToTrajectoryFragment(actionId=" + getActionId() + "){"
          + "routeDirection=" + getRouteDirection()
          + ", line=" + getLine()
          + "}";
    }
  }
}

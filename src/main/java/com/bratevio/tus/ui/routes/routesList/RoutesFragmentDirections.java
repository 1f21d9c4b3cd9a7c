/*
 * Builds the navigation actions that leave the routes list screen.
 * actionRoutesFragmentToDirectionsFragment wraps a required Line in an action object whose
 * name-keyed arguments map feeds getArguments, equals, hashCode and toString. The
 * QR-scanner-to-stop-detail action is handed on to MobileNavigationDirections unchanged. Each
 * NavDirections gives the navigation library an action id and an argument Bundle.
 */
package com.bratevio.tus.ui.routes.routesList;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.bratevio.tus.MobileNavigationDirections;
import com.bratevio.tus.R;
import com.bratevio.tus.model.domain.Line;
import com.bratevio.tus.model.domain.StopDirection;

import java.io.Serializable;
import java.util.HashMap;

public class RoutesFragmentDirections {
  /**
   * Only the static methods are offered, so this class is never instantiated.
   */
  private RoutesFragmentDirections() {
  }

  public static ActionRoutesFragmentToDirectionsFragment actionRoutesFragmentToDirectionsFragment(
      Line line) {
    return new ActionRoutesFragmentToDirectionsFragment(line);
  }

  public static MobileNavigationDirections.ActionQRScannerFragmentToStopDetailFragment actionQRScannerFragmentToStopDetailFragment(
      StopDirection StopDirection, String lineSelected) {
    return MobileNavigationDirections.actionQRScannerFragmentToStopDetailFragment(StopDirection, lineSelected);
  }

  public static class ActionRoutesFragmentToDirectionsFragment implements NavDirections {
    /**
     * A raw map keyed by argument name; it holds only the "line" entry.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Null is refused up front, so after construction the map always holds a non-null Line.
     */
    private ActionRoutesFragmentToDirectionsFragment(Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
    }

    /**
     * Returns this for chaining; the same null check keeps the entry non-null.
     */
    public ActionRoutesFragmentToDirectionsFragment setLine(Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // The write is chosen by Line's declared class (Parcelable first, then Serializable,
      // otherwise it throws), so one branch applies to every call. A null line would take the
      // Parcelable branch, but the constructor and setLine prevent that.
      Bundle bundle = new Bundle();
      if (arguments.containsKey("line")) {
        Line line = (Line) arguments.get("line");
        if (Parcelable.class.isAssignableFrom(Line.class) || line == null) {
          bundle.putParcelable("line", (Parcelable) Parcelable.class.cast(line));
        } else if (Serializable.class.isAssignableFrom(Line.class)) {
          bundle.putSerializable("line", (Serializable) Serializable.class.cast(line));
        } else {
          throw new UnsupportedOperationException(Line.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return bundle;
    }

    @SuppressWarnings("unchecked")
    public Line getLine() {
      return (Line) arguments.get("line");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionRoutesFragmentToDirectionsFragment that = (ActionRoutesFragmentToDirectionsFragment) object;
      // Key presence is compared before the value, so a missing entry and a null entry are not
      // equal.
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

    @Override
    public int hashCode() {
      // Combines the line's hash (0 for null) and the action id with the 31 multiplier, matching
      // what equals compares.
      int result = 1;
      result = 31 * result + (getLine() != null ? getLine().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRoutesFragmentToDirectionsFragment(actionId=" + getActionId() + "){"
          + "line=" + getLine()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_routesFragment_to_directionsFragment;
    }
  }
}

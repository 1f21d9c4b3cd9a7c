/*
 * Holds the two required navigation arguments of the trajectory screen, a RouteDirection and a
 * Line, in a raw map under the keys "routeDirection" and "line". Instances come from fromBundle,
 * fromSavedStateHandle or the Builder, and each of these paths rejects a missing or null value, so
 * a built object always has both keys. toBundle and toSavedStateHandle write the values back under
 * the same keys, picking Parcelable or Serializable storage by the declared type.
 */
package com.bratevio.tus.ui.routes.trajectory;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.bratevio.tus.model.domain.Line;
import com.bratevio.tus.model.domain.RouteDirection;

import java.io.Serializable;
import java.util.HashMap;

public class TrajectoryFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the getters cast its values back, so each key must only ever
   * hold its declared type.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty constructor for the static factories, which fill the map themselves.
   */
  private TrajectoryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TrajectoryFragmentArgs(HashMap argumentsMap) {
    // Copies entries rather than keeping the caller's map, so later Builder changes do not reach a
    // built instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TrajectoryFragmentArgs fromBundle(Bundle bundle) {
    TrajectoryFragmentArgs __result = new TrajectoryFragmentArgs();
    // The class loader is set before reading so the bundle can rebuild Parcelable or Serializable
    // values of this app's classes.
    bundle.setClassLoader(TrajectoryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("routeDirection")) {
      // Fails fast when RouteDirection is neither Parcelable nor Serializable, since a bundle
      // could not have stored it.
      if (!Parcelable.class.isAssignableFrom(RouteDirection.class) && !Serializable.class.isAssignableFrom(RouteDirection.class)) {
        throw new UnsupportedOperationException(RouteDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key with a null value is rejected just like a missing key, so getRouteDirection
      // never returns null on an instance built here.
      RouteDirection routeDirection = (RouteDirection) bundle.get("routeDirection");
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("routeDirection", routeDirection);
    } else {
      throw new IllegalArgumentException("Required argument \"routeDirection\" is missing and does not have an android:defaultValue");
    }
    // The line argument gets the same checks; routeDirection is checked first, so when both are
    // missing the error names routeDirection.
    if (bundle.containsKey("line")) {
      if (!Parcelable.class.isAssignableFrom(Line.class) && !Serializable.class.isAssignableFrom(Line.class)) {
        throw new UnsupportedOperationException(Line.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Line line = (Line) bundle.get("line");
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
  public static TrajectoryFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    TrajectoryFragmentArgs __result = new TrajectoryFragmentArgs();
    // Same rules as fromBundle, but without the Parcelable/Serializable check and the class-loader
    // step.
    if (savedStateHandle.contains("routeDirection")) {
      RouteDirection routeDirection = (RouteDirection) savedStateHandle.get("routeDirection");
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("routeDirection", routeDirection);
    } else {
      throw new IllegalArgumentException("Required argument \"routeDirection\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("line")) {
      Line line = (Line) savedStateHandle.get("line");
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
  public RouteDirection getRouteDirection() {
    // Returns null only if the key is absent, which the factories and Builder prevent.
    return (RouteDirection) arguments.get("routeDirection");
  }

  @SuppressWarnings("unchecked")
  public Line getLine() {
    return (Line) arguments.get("line");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("routeDirection")) {
      RouteDirection routeDirection = (RouteDirection) arguments.get("routeDirection");
      // Only keys present in the map are written. A null value takes the Parcelable branch, since
      // casting null never fails, and is stored as null; otherwise Parcelable is preferred over
      // Serializable.
      if (Parcelable.class.isAssignableFrom(RouteDirection.class) || routeDirection == null) {
        __result.putParcelable("routeDirection", (Parcelable) Parcelable.class.cast(routeDirection));
      } else if (Serializable.class.isAssignableFrom(RouteDirection.class)) {
        __result.putSerializable("routeDirection", (Serializable) Serializable.class.cast(routeDirection));
      } else {
        // Reached only when RouteDirection implements neither interface.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("routeDirection")) {
      RouteDirection routeDirection = (RouteDirection) arguments.get("routeDirection");
      // Same branch order as toBundle, writing into a SavedStateHandle instead.
      if (Parcelable.class.isAssignableFrom(RouteDirection.class) || routeDirection == null) {
        __result.set("routeDirection", (Parcelable) Parcelable.class.cast(routeDirection));
      } else if (Serializable.class.isAssignableFrom(RouteDirection.class)) {
        __result.set("routeDirection", (Serializable) Serializable.class.cast(routeDirection));
      } else {
        throw new UnsupportedOperationException(RouteDirection.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TrajectoryFragmentArgs that = (TrajectoryFragmentArgs) object;
    // Key presence is compared before values, so an instance lacking a key differs from one
    // holding null there, even though both getters return null.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only values enter the hash, consistent with equals; for example, with both values null the
    // result is 31*(31*1+0)+0 = 961.
    result = 31 * result + (getRouteDirection() != null ? getRouteDirection().hashCode() : 0);
    result = 31 * result + (getLine() != null ? getLine().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TrajectoryFragmentArgs{"
        + "routeDirection=" + getRouteDirection()
        + ", line=" + getLine()
        + "}";
  }

  /**
   * Mutable builder: fill it through the two-argument constructor or copy an existing instance,
   * adjust it with the setters, then call build, which copies the map so the builder can be
   * reused.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RouteDirection routeDirection, Line line) {
      // routeDirection is validated and stored before line is checked, but a null line still
      // throws, so no half-filled Builder escapes.
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
    }

    @SuppressWarnings("unchecked")
    public Builder(TrajectoryFragmentArgs original) {
      // Copies entries, not the map, so setters on this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public TrajectoryFragmentArgs build() {
      TrajectoryFragmentArgs result = new TrajectoryFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setRouteDirection(RouteDirection routeDirection) {
      // Setters reject null to keep the non-null rule that fromBundle also enforces; each returns
      // this for chaining.
      if (routeDirection == null) {
        throw new IllegalArgumentException("Argument \"routeDirection\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("routeDirection", routeDirection);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setLine(Line line) {
      if (line == null) {
        throw new IllegalArgumentException("Argument \"line\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("line", line);
      return this;
    }

    @SuppressWarnings("unchecked")
    public RouteDirection getRouteDirection() {
      // Reads the builder's current value, reflecting any setter calls made so far.
      return (RouteDirection) arguments.get("routeDirection");
    }

    @SuppressWarnings("unchecked")
    public Line getLine() {
      return (Line) arguments.get("line");
    }
  }
}

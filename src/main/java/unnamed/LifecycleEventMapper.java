package unnamed;

import androidx.lifecycle.Lifecycle;

/** Provides a table to resolve the appropriate lifecycle event to use */
public final class LifecycleEventMapper {

  public static Lifecycle.Event eventForEntering(Lifecycle.State state) {
    Intrinsics.j(state, "state");

    // Cases are the ordinals of the state.
    switch (state.ordinal()) {
      case 1:
        return Lifecycle.Event.ON_CREATE;
      case 2:
        return Lifecycle.Event.ON_START;
      case 3:
        return Lifecycle.Event.ON_RESUME;
      default:
        return null;
    }
  }

  public static Lifecycle.Event eventForExiting(Lifecycle.State state) {
    Intrinsics.j(state, "state");

    // Cases are the ordinals of the state.
    switch (state.ordinal()) {
      case 2:
        return Lifecycle.Event.ON_DESTROY;
      case 3:
        return Lifecycle.Event.ON_STOP;
      case 4:
        return Lifecycle.Event.ON_PAUSE;
      default:
        return null;
    }
  }
}

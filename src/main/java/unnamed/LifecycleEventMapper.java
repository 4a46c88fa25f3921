package unnamed;

/** Provides a table to resolve the appropriate lifecycle event to use */
public final class LifecycleEventMapper {

  public static LifecycleEvent eventForEntering(LifecycleState state) {
    Intrinsics.j(state, "state");

    // Cases are the ordinals of the state.
    switch (state.ordinal()) {
      case 1:
        return LifecycleEvent.ON_CREATE;
      case 2:
        return LifecycleEvent.ON_START;
      case 3:
        return LifecycleEvent.ON_RESUME;
      default:
        return null;
    }
  }

  public static LifecycleEvent eventForExiting(LifecycleState state) {
    Intrinsics.j(state, "state");

    // Cases are the ordinals of the state.
    switch (state.ordinal()) {
      case 2:
        return LifecycleEvent.ON_DESTROY;
      case 3:
        return LifecycleEvent.ON_STOP;
      case 4:
        return LifecycleEvent.ON_PAUSE;
      default:
        return null;
    }
  }
}

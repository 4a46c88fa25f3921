/*
 * Stores an owner, an activity and an event code. When execute runs, the code picks which
 * lifecycle callback the tracker gets. The tracker comes from the owner's runner when execute
 * runs, not when the task is built. The activity is wrapped in a new ActivityWrapper for each
 * call, and startElapsedMillis is passed along.
 */
package unnamed;

import android.app.Activity;

/**
 * Forwards an activity lifecycle event to the session's {@link AdExposureTracker}.
 */
public final class LifecycleEventTask extends AdTaskBase {

  public final Activity activity;
  public final int eventType;
  public final TaskOwner owner;

  public LifecycleEventTask(
      TaskOwner owner,
      Activity activity,
      int lifecycleEvent) {
    // owner.runner must be an AdSessionRunner, or this cast throws ClassCastException before any
    // field is set.
    super((AdSessionRunner) owner.runner, true);
    // Every branch assigns the same three fields. The event code is stored as given, with no range
    // check.
    switch (lifecycleEvent) {
      case 1: {
        this.owner = owner;
        this.eventType = lifecycleEvent;
        this.activity = activity;
        break;
      }
      case 2: {
        this.owner = owner;
        this.eventType = lifecycleEvent;
        this.activity = activity;
        break;
      }
      case 3: {
        this.owner = owner;
        this.eventType = lifecycleEvent;
        this.activity = activity;
        break;
      }
      case 4: {
        this.owner = owner;
        this.eventType = lifecycleEvent;
        this.activity = activity;
        break;
      }
      default: {
        this.owner = owner;
        this.eventType = lifecycleEvent;
        this.activity = activity;
        break;
      }
    }
  }

  @Override
  public final void execute() {
    // Code 0 maps to onActivityStarted, 1 to resumed, 2 to paused and 3 to stopped. Any other
    // code, for example 4 or -1, goes to onActivityDestroyed.
    switch (eventType) {
      case 0: {
        // The tracker is looked up again for each execution, so it reflects the runner's state at
        // run time. It is passed to je1.n before use.
        AdExposureTracker tracker = ((AdSessionRunner) owner.runner).tracker;
        je1.n(tracker);
        tracker.onActivityStarted(new ActivityWrapper(activity), startElapsedMillis);
        break;
      }
      case 1: {
        AdExposureTracker tracker = ((AdSessionRunner) owner.runner).tracker;
        je1.n(tracker);
        tracker.onActivityResumed(new ActivityWrapper(activity), startElapsedMillis);
        break;
      }
      case 2: {
        AdExposureTracker tracker = ((AdSessionRunner) owner.runner).tracker;
        je1.n(tracker);
        tracker.onActivityPaused(new ActivityWrapper(activity), startElapsedMillis);
        break;
      }
      case 3: {
        AdExposureTracker tracker = ((AdSessionRunner) owner.runner).tracker;
        je1.n(tracker);
        tracker.onActivityStopped(new ActivityWrapper(activity), startElapsedMillis);
        break;
      }
      default: {
        AdExposureTracker tracker = ((AdSessionRunner) owner.runner).tracker;
        je1.n(tracker);
        tracker.onActivityDestroyed(new ActivityWrapper(activity), startElapsedMillis);
      }
    }
  }
}

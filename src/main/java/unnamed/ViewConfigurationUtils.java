package unnamed;

import android.view.ViewConfiguration;

/** Per-input-device fling velocity queries on {@link ViewConfiguration}. */
public abstract class ViewConfigurationUtils {

  /** Returns {@link ViewConfiguration#getScaledMaximumFlingVelocity(int, int, int)}. */
  public static int getMaxFlingVelocity(
      ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
    // This three-argument overload needs API 34, so callers must check the version first.
    return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
  }

  /** Returns {@link ViewConfiguration#getScaledMinimumFlingVelocity(int, int, int)}. */
  public static int getMinFlingVelocity(
      ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
    // Same API 34 requirement as the maximum query.
    return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
  }
}

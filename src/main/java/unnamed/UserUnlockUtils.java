package unnamed;

import android.content.Context;
import android.os.UserManager;

/** Methods for checking user unlocking, available from {@link android.os.Build.VERSION_CODES#N}. */
public abstract class UserUnlockUtils {

  /** Returns whether the user is unlocked. */
  public static boolean isUserUnlocked(Context context) {
    // getSystemService(Class) and isUserUnlocked need API 24, so callers must check the version
    // first.
    return context.getSystemService(UserManager.class).isUserUnlocked();
  }
}

package unnamed;

import android.os.IInterface;

/**
 * The binder interface of the unused-app-restrictions backport service; transaction 1 asks,
 * with a callback binder, whether permission revocation is enabled for the app.
 */
public interface RestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService";
}

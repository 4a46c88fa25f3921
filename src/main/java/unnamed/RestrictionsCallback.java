package unnamed;

import android.os.IInterface;

/**
 * The binder interface that receives the backport service's answer.
 */
public interface RestrictionsCallback extends IInterface {
    String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";
}

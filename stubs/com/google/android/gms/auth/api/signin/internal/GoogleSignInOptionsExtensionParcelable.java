// Stand-in for Play services (not served): a sign-in option extension; it holds the values it is built with.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcelable;

public class GoogleSignInOptionsExtensionParcelable {
    public static final Parcelable.Creator CREATOR = new unnamed.TypedParcelableCreator(16);

    public int version;
    public int c;
    public Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int version, int c, Bundle bundle) {
        this.version = version;
        this.c = c;
        this.bundle = bundle;
    }
}

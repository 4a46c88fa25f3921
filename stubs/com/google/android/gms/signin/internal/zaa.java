// Stand-in for Play services (not served): the result of a sign-in; it holds the values it is built with.
package com.google.android.gms.signin.internal;

import android.content.Intent;

public class zaa {
    public int version;
    public int resultCode;
    public Intent intent;

    public zaa(int version, int resultCode, Intent intent) {
        this.version = version;
        this.resultCode = resultCode;
        this.intent = intent;
    }
}

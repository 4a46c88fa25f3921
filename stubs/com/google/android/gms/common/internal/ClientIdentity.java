// Stand-in for Play services (not served): the uid and package of a caller; it holds the values it is built with.
package com.google.android.gms.common.internal;

public class ClientIdentity {
    public int uid;
    public String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}

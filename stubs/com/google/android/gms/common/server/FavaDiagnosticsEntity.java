// Stand-in for Play services (not served): a named diagnostics value; it holds the values it is built with.
package com.google.android.gms.common.server;

public class FavaDiagnosticsEntity {
    public int version;
    public int value;
    public String name;

    public FavaDiagnosticsEntity(int version, int value, String name) {
        this.version = version;
        this.value = value;
        this.name = name;
    }
}

// Stand-in for a Play services wearable internal (not served): a listener registration that
// AllowedCallers makes.
package com.google.android.gms.wearable.internal;

public final class zzf {
}

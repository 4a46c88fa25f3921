package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for a Play services measurement value (not served): an event. */
public final class zzaw extends AbstractSafeParcelable {
}

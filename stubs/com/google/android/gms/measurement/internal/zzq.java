package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for a Play services measurement value (not served): the app metadata that goes with every measurement call. */
public final class zzq extends AbstractSafeParcelable {
}

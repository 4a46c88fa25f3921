package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for a Play services measurement value (not served): a conditional user property. */
public final class zzac extends AbstractSafeParcelable {
}

// Stand-in for Play services (not served): one recorded call; its creator reads the method key (field 1).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DialogParcelUtils;

public class MethodInvocation {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            int end = DialogParcelUtils.readObjectHeader(parcel);
            int methodKey = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 1) {
                    methodKey = DialogParcelUtils.readInt(parcel, header);
                } else {
                    DialogParcelUtils.skipField(parcel, header);
                }
            }
            DialogParcelUtils.checkParcelEnd(parcel, end);
            return new MethodInvocation(methodKey);
        }

        @Override
        public Object[] newArray(int size) {
            return new MethodInvocation[size];
        }
    };

    public int methodKey;

    public MethodInvocation(int methodKey) {
        this.methodKey = methodKey;
    }
}

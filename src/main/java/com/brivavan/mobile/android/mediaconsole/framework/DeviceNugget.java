package com.brivavan.mobile.android.mediaconsole.framework;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreators;

/**
 * A device linked to the account: its id, its name, and whether it is this device.
 */
public class DeviceNugget implements Parcelable {
    public String id;
    public String name;
    public boolean current;

    public static final Parcelable.Creator<DeviceNugget> CREATOR = new ParcelCreators(24);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(current ? 1 : 0);
    }
}

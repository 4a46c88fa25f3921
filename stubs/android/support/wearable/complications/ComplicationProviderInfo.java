// Stand-in for the wearable support library (not served): what a watch face is told about a
// complication provider: its app, its name, its icon and the type it gives.
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {
    public final String appName;
    public final String providerName;
    public final Icon providerIcon;
    public final int complicationType;

    public ComplicationProviderInfo(Parcel in) {
        appName = in.readString();
        providerName = in.readString();
        providerIcon = in.readParcelable(Icon.class.getClassLoader());
        complicationType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(providerName);
        dest.writeParcelable(providerIcon, flags);
        dest.writeInt(complicationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

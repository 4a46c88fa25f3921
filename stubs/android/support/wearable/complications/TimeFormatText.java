// Stand-in for the wearable support library (not served): complication text read back from a parcel as its bundle.
package android.support.wearable.complications;

import android.os.Bundle;
import android.os.Parcel;

public class TimeFormatText {
    public final Bundle fields;

    public TimeFormatText(Parcel parcel) {
        fields = parcel.readBundle(getClass().getClassLoader());
    }
}

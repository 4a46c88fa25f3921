// Stand-in for the wearable support library (not served): what a screen reader says for an area of
// a watch face (a complication), and its tap action.
package android.support.wearable.watchface.accessibility;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.wearable.complications.ComplicationText;

public class ContentDescriptionLabel implements Parcelable {
    public final Rect bounds;
    public final ComplicationText text;
    public final PendingIntent tapAction;

    public ContentDescriptionLabel(Parcel in) {
        bounds = in.readParcelable(Rect.class.getClassLoader());
        text = in.readParcelable(ComplicationText.class.getClassLoader());
        tapAction = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bounds, flags);
        dest.writeParcelable(text, flags);
        dest.writeParcelable(tapAction, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

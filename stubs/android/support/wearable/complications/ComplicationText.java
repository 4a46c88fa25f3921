// Stand-in for the wearable support library (not served): the text of a complication.
package android.support.wearable.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ComplicationText implements Parcelable {
    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static final Parcelable.Creator<ComplicationText> CREATOR = new Parcelable.Creator<ComplicationText>() {
        public ComplicationText createFromParcel(Parcel source) { return new ComplicationText(source); }
        public ComplicationText[] newArray(int size) { return new ComplicationText[size]; }
    };

    public ComplicationText(Parcel in) {
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(text, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    public CharSequence getText(Context context, long dateTimeMillis) {
        return text;
    }
}

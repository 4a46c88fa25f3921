// Stand-in for the wearable support library (not served): a complication text made of a format
// ("^1 of ^2") and the texts that fill it.
package android.support.wearable.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationTextTemplate implements Parcelable {
    private final String format;
    private final ComplicationText[] texts;

    public ComplicationTextTemplate(Parcel in) {
        format = in.readString();
        texts = in.createTypedArray(ComplicationText.CREATOR);
    }

    public CharSequence getText(Context context, long dateTimeMillis) {
        String result = format;
        for (int i = texts.length; i > 0; i--) {
            result = result.replace("^" + i, texts[i - 1].getText(context, dateTimeMillis));
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeTypedArray(texts, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;

/**
 * Collects a title's metadata for the media session under the platform's metadata keys; build()
 * gives the MediaMetadataCompat that holds them.
 */
public final class MetadataBuilder {
    public final Bundle bundle = new Bundle();

    public MetadataBuilder putString(String key, String value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public MetadataBuilder putBitmap(String key, Bitmap value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public MediaMetadataCompat build() {
        // MediaMetadataCompat is parcelled as its bundle alone, so the bundle becomes the metadata.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            parcel.setDataPosition(0);
            return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.thunder.framework.NameIdPair;

/**
 * Builds a MediaNugget (26) or a NameIdPair (27) from a parcel.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int type;

    public ParcelCreatorFactory(int type) {
        this.type = type;
    }

    public final Object createFromParcel(Parcel parcel) {
        if (type == 27) {
            NameIdPair pair = new NameIdPair();
            pair.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
            pair.name = parcel.readString();
            return pair;
        }
        return new MediaNugget(parcel);
    }

    public final Object[] newArray(int size) {
        return type == 27 ? new NameIdPair[size] : new MediaNugget[size];
    }
}

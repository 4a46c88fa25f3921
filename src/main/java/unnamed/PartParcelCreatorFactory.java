package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

/**
 * Builds a PartNugget from a parcel, reading the fields in PartNugget.writeToParcel's order.
 */
public final class PartParcelCreatorFactory implements Parcelable.Creator {
    public final int type;

    public PartParcelCreatorFactory(int type) {
        this.type = type;
    }

    public final Object createFromParcel(Parcel parcel) {
        PartNugget part = new PartNugget(0);
        part.partNumber = parcel.readInt();
        part.startIndex = parcel.readInt();
        part.order = parcel.readInt();
        part.partTitle = parcel.readString();
        part.partUrl = parcel.readString();
        part.partHash = parcel.readString();
        part.partFileName = parcel.readString();
        part.count = parcel.readInt();
        part.codec = PartStatusParser.parseStatus(parcel.readString());
        part.bitrate = parcel.readInt();
        part.complete = parcel.readInt() == 1;
        part.offset = parcel.readInt();
        return part;
    }

    public final Object[] newArray(int size) {
        return new PartNugget[size];
    }
}

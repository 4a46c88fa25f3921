/*
 * Rebuilds a FastJsonResponse$Field from a Parcel. It reads the object header to learn where the
 * object ends, then reads tagged fields until that position. Fields never seen keep zero, false or
 * null. The Field is built from the collected values, and newArray gives a typed array of the
 * requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;

public final class FieldCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position just past this object; both the loop and the final check rely
        // on it.
        int end = DialogParcelUtils.readObjectHeader(parcel);
        String typeName = null;
        zaa converter = null;
        String outName = null;
        int fieldId = 0;
        int outType = 0;
        int inType = 0;
        boolean outArray = false;
        boolean inArray = false;
        int versionCode = 0;
        // Reads each field by its id until the end of the object.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id, so a header whose low bits are 7
            // fills fieldId. Ids outside 1 to 9 go to skipField, which lets the loop move past
            // fields it does not read.
            switch (65535 & header) {
                case 1:
                    versionCode = DialogParcelUtils.readInt(parcel, header);
                    break;
                case 2:
                    inType = DialogParcelUtils.readInt(parcel, header);
                    break;
                case 3:
                    inArray = DialogParcelUtils.readBoolean(parcel, header);
                    break;
                case 4:
                    outType = DialogParcelUtils.readInt(parcel, header);
                    break;
                case 5:
                    outArray = DialogParcelUtils.readBoolean(parcel, header);
                    break;
                case 6:
                    outName = DialogParcelUtils.readString(parcel, header);
                    break;
                case 7:
                    fieldId = DialogParcelUtils.readInt(parcel, header);
                    break;
                case 8:
                    typeName = DialogParcelUtils.readString(parcel, header);
                    break;
                case 9:
                    converter = (zaa) DialogParcelUtils.readParcelable(parcel, header, zaa.CREATOR);
                    break;
                default:
                    DialogParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        // A repeated id simply overwrites the earlier value before this end check and the build.
        DialogParcelUtils.checkParcelEnd(parcel, end);
        return new FastJsonResponse$Field(versionCode, inType, inArray, outType, outArray, outName, fieldId, typeName, converter);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new FastJsonResponse$Field[i];
    }
}

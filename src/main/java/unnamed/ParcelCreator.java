/*
 * Rebuilds five different objects from Parcel data, and the kind fixed at construction picks which
 * one: 0 gives zzq, 1 gives com.google.android.gms.common.zzs, 2 gives the wearable internal zzs,
 * 3 gives zzu, and any other value gives zzx. Every branch of createFromParcel follows the same
 * pattern. It reads the object header to learn where the data ends, then loops over tagged fields
 * until that position, keeping known ids and skipping the rest. Finally it checks the end position
 * and calls the constructor. newArray uses the same kind-to-type mapping, so both methods agree
 * for one instance.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzs;
import com.google.android.gms.wearable.internal.zzjs;
import com.google.android.gms.wearable.internal.zzq;
import com.google.android.gms.wearable.internal.zzu;
import com.google.android.gms.wearable.internal.zzx;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type built by both methods; negative values and values above 3 all fall to the
     * zzx branch, so an unexpected kind yields zzx instead of an error.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // The returned value bounds the field loop below and acts as the parcel position
                // where this object's data ends.
                int validateObjectHeader = DialogParcelUtils.readObjectHeader(parcel);
                // Fields absent from the parcel keep these defaults, so missing strings, the float
                // and nested objects reach the constructor as null.
                String str = null;
                String str2 = null;
                zzjs zzjsVar = null;
                String str3 = null;
                String str4 = null;
                Float f = null;
                zzu zzuVar = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    // Each field starts with an int header. The cast to char keeps its low 16
                    // bits, which form the id switched on; for example, any header whose low 16
                    // bits equal 3 is read as field 3.
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            str = DialogParcelUtils.readString(parcel, readInt);
                            break;
                        case 2:
                            str2 = DialogParcelUtils.readString(parcel, readInt);
                            break;
                        case 3:
                            zzjsVar = (zzjs) DialogParcelUtils.readParcelable(parcel, readInt, zzjs.CREATOR);
                            break;
                        case 4:
                            str3 = DialogParcelUtils.readString(parcel, readInt);
                            break;
                        case 5:
                            str4 = DialogParcelUtils.readString(parcel, readInt);
                            break;
                        case 6:
                            // Field 6 is a nullable float. A zero size means it was written as
                            // null; otherwise the size must be exactly 4 bytes before the float is
                            // read.
                            int readFieldSize = DialogParcelUtils.readFieldSize(parcel, readInt);
                            if (readFieldSize == 0) {
                                f = null;
                                break;
                            } else {
                                DialogParcelUtils.validateSize(parcel, readFieldSize, 4);
                                f = Float.valueOf(parcel.readFloat());
                                break;
                            }
                        case 7:
                            zzuVar = (zzu) DialogParcelUtils.readParcelable(parcel, readInt, zzu.CREATOR);
                            break;
                        default:
                            // Unknown ids are skipped using the header just read, so extra fields
                            // do not stop the known ones from being parsed.
                            DialogParcelUtils.skipField(parcel, readInt);
                            break;
                    }
                }
                // Compares the position reached after the loop with the end taken from the header,
                // which must happen only once all fields are consumed.
                DialogParcelUtils.checkParcelEnd(parcel, validateObjectHeader);
                // Argument order matches the field ids 1 through 7 in sequence.
                return new zzq(str, str2, zzjsVar, str3, str4, f, zzuVar);
            }
            case 1: {
                int validateObjectHeader2 = DialogParcelUtils.readObjectHeader(parcel);
                String str5 = null;
                IBinder iBinder = null;
                // Both flags stay false when fields 3 or 4 are absent.
                boolean z = false;
                boolean z2 = false;
                while (parcel.dataPosition() < validateObjectHeader2) {
                    int readInt2 = parcel.readInt();
                    char c = (char) readInt2;
                    if (c == 1) {
                        str5 = DialogParcelUtils.readString(parcel, readInt2);
                    } else if (c == 2) {
                        iBinder = DialogParcelUtils.readIBinder(parcel, readInt2);
                    } else if (c == 3) {
                        z = DialogParcelUtils.readBoolean(parcel, readInt2);
                    } else if (c != 4) {
                        DialogParcelUtils.skipField(parcel, readInt2);
                    } else {
                        z2 = DialogParcelUtils.readBoolean(parcel, readInt2);
                    }
                }
                DialogParcelUtils.checkParcelEnd(parcel, validateObjectHeader2);
                return new zzs(str5, iBinder, z, z2);
            }
            case 2: {
                int validateObjectHeader3 = DialogParcelUtils.readObjectHeader(parcel);
                // The int stays 0 when field 1 is absent.
                int i = 0;
                zzjs zzjsVar2 = null;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < validateObjectHeader3) {
                    int readInt3 = parcel.readInt();
                    char c2 = (char) readInt3;
                    if (c2 == 1) {
                        i = DialogParcelUtils.readInt(parcel, readInt3);
                    } else if (c2 == 2) {
                        // The list elements are decoded by zzq.CREATOR, the same creator kind 0
                        // relies on for its own type.
                        arrayList = DialogParcelUtils.readTypedList(parcel, readInt3, zzq.CREATOR);
                    } else if (c2 != 3) {
                        DialogParcelUtils.skipField(parcel, readInt3);
                    } else {
                        zzjsVar2 = (zzjs) DialogParcelUtils.readParcelable(parcel, readInt3, zzjs.CREATOR);
                    }
                }
                DialogParcelUtils.checkParcelEnd(parcel, validateObjectHeader3);
                // Fully qualified because the imported zzs is the common class built by kind 1;
                // this is the wearable internal class with the same simple name.
                return new com.google.android.gms.wearable.internal.zzs(i, arrayList, zzjsVar2);
            }
            case 3: {
                int validateObjectHeader4 = DialogParcelUtils.readObjectHeader(parcel);
                ArrayList arrayList2 = null;
                boolean z3 = false;
                while (parcel.dataPosition() < validateObjectHeader4) {
                    int readInt4 = parcel.readInt();
                    char c3 = (char) readInt4;
                    if (c3 == 1) {
                        z3 = DialogParcelUtils.readBoolean(parcel, readInt4);
                    } else if (c3 != 2) {
                        DialogParcelUtils.skipField(parcel, readInt4);
                    } else {
                        // Field 2 holds a list of strings, and field 1 is the flag.
                        arrayList2 = DialogParcelUtils.readStringList(parcel, readInt4);
                    }
                }
                DialogParcelUtils.checkParcelEnd(parcel, validateObjectHeader4);
                return new zzu(arrayList2, z3);
            }
            default: {
                // Builds zzx from an int at id 1 and a boolean at id 2; both default when absent.
                int validateObjectHeader5 = DialogParcelUtils.readObjectHeader(parcel);
                int i2 = 0;
                boolean z4 = false;
                while (parcel.dataPosition() < validateObjectHeader5) {
                    int readInt5 = parcel.readInt();
                    char c4 = (char) readInt5;
                    if (c4 == 1) {
                        i2 = DialogParcelUtils.readInt(parcel, readInt5);
                    } else if (c4 != 2) {
                        DialogParcelUtils.skipField(parcel, readInt5);
                    } else {
                        z4 = DialogParcelUtils.readBoolean(parcel, readInt5);
                    }
                }
                DialogParcelUtils.checkParcelEnd(parcel, validateObjectHeader5);
                return new zzx(i2, z4);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Must mirror the mapping in createFromParcel so arrays have the element type of the
        // objects produced; the length is passed through unchanged.
        switch (this.kind) {
            case 0:
                return new zzq[i];
            case 1:
                return new zzs[i];
            case 2:
                return new com.google.android.gms.wearable.internal.zzs[i];
            case 3:
                return new zzu[i];
            default:
                return new zzx[i];
        }
    }
}

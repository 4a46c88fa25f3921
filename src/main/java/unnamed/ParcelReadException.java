package unnamed;

import android.os.Parcel;

/**
 * Thrown when a parcel does not hold what its reader expects; the message gives the parcel's
 * position and size.
 */
public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}

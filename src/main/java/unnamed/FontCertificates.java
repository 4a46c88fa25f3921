package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The certificate sets a font provider may be signed with, read from an array resource: either
 * one array of Base64 certificates, or an array of such arrays (one per set). Resource id 0 gives
 * no sets.
 */
public final class FontCertificates {
    public static List<List<byte[]>> read(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList<List<byte[]>> sets = new ArrayList<>();
            if (typedArray.getResourceId(0, 0) != 0) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int setId = typedArray.getResourceId(i, 0);
                    if (setId != 0) {
                        sets.add(toByteArrays(resources.getStringArray(setId)));
                    }
                }
            } else {
                sets.add(toByteArrays(resources.getStringArray(certsId)));
            }
            return sets;
        } finally {
            typedArray.recycle();
        }
    }

    private static List<byte[]> toByteArrays(String[] certificates) {
        byte[][] bytes = new byte[certificates.length][];
        for (int i = 0; i < certificates.length; i++) {
            bytes[i] = Base64.decode(certificates[i], Base64.DEFAULT);
        }
        return Arrays.asList(bytes);
    }
}

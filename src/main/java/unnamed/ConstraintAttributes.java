/*
 * Reads motion attributes from an XML attribute set into the public fields alpha, scale,
 * constraintType and margin. readAttributes obtains the Motion styleable and walks only the
 * indices present in it. ATTRIBUTE_KEYS turns each styleable index into a local case number, and
 * that number decides how the value is read. An attribute that is absent leaves its field
 * unchanged, because each field's current value is passed as the default of its read. Reference
 * ids go through lookupId, which reuses ConstraintSet's own id resolution.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import androidx.constraintlayout.widget.ConstraintSet;
import java.lang.reflect.Method;

public final class ConstraintAttributes {

    /**
     * Maps a styleable index to the case handled in readAttributes. SparseIntArray.get returns 0
     * for an unmapped index, which falls to the default branch and is ignored.
     */
    public static final SparseIntArray ATTRIBUTE_KEYS = new SparseIntArray();
    public float alpha;
    public float scale;
    public int constraintType;
    public int margin;

    static {
        ATTRIBUTE_KEYS.append(2, 1);
        ATTRIBUTE_KEYS.append(4, 2);
        ATTRIBUTE_KEYS.append(5, 3);
        ATTRIBUTE_KEYS.append(1, 4);
        ATTRIBUTE_KEYS.append(0, 5);
        ATTRIBUTE_KEYS.append(3, 6);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, androidx.constraintlayout.widget.R.styleable.Motion);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (ATTRIBUTE_KEYS.get(index)) {
                case 1: {
                    scale = typedArray.getFloat(index, scale);
                    break;
                }
                case 2: {
                    margin = typedArray.getInt(index, margin);
                    break;
                }
                case 3: {
                    if (typedArray.peekValue(index).type == TypedValue.TYPE_STRING) {
                        typedArray.getString(index);
                    } else {
                        String name = Preconditions.NAMES[typedArray.getInteger(index, 0)];
                    }
                    break;
                }
                case 4: {
                    int animation = typedArray.getInt(index, 0);
                    break;
                }
                case 5:
                    constraintType = lookupId(typedArray, index, constraintType);
                    break;
                case 6:
                    alpha = typedArray.getFloat(index, alpha);
                    break;
                default:
                    break;
            }
        }
        // Recycling hands the TypedArray back to the shared pool, so it must not be read after
        // this call.
        typedArray.recycle();
    }

    /**
     * ConstraintSet keeps lookupID private, so it is reached by reflection.
     */
    private static int lookupId(TypedArray typedArray, int index, int defaultId) {
        try {
            Method method = ConstraintSet.class.getDeclaredMethod(
                    "lookupID", TypedArray.class, int.class, int.class);
            method.setAccessible(true);
            // The receiver is null because lookupID is static, and the Integer result is unboxed
            // on return.
            return (Integer) method.invoke(null, typedArray, index, defaultId);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as the method not being found, surfaces as an unchecked
            // IllegalStateException that wraps the cause.
            throw new IllegalStateException(e);
        }
    }
}

package unnamed;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A {@link CornerSize} that is a fixed fraction of the length of
 * the shortest side of the bounds of a {@link RectF}.
 */
public final class ProportionalCornerSize implements CornerSize {
    public final float cornerSizeRatio;

    public ProportionalCornerSize(float cornerSizeRatio) {
        this.cornerSizeRatio = cornerSizeRatio;
    }

    @Override
    public float getCornerSize(RectF rectF) {
        // For example, a 100×40 rect with a ratio of 0.25 gives 10.
        return Math.min(rectF.width(), rectF.height()) * cornerSizeRatio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProportionalCornerSize)) {
            return false;
        }
        ProportionalCornerSize that = (ProportionalCornerSize) o;
        // Ratios are compared exactly, so a NaN ratio only equals the same instance.
        return cornerSizeRatio == that.cornerSizeRatio;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{cornerSizeRatio});
    }
}

package unnamed;

import androidx.core.util.Pools;

/**
 * What a layout pass records for one view holder: flags (1 disappeared, 2 pre, 4 pre info,
 * 8 post info) and the infos before and after; records are pooled.
 */
public final class LayoutInfo {
    public static final Pools.SimplePool<LayoutInfo> pool = new Pools.SimplePool<>(20);

    public int flags;
    public ItemAnimationInfo preInfo;
    public ItemAnimationInfo postInfo;

    public static LayoutInfo obtain() {
        LayoutInfo record = pool.acquire();
        return record == null ? new LayoutInfo() : record;
    }
}

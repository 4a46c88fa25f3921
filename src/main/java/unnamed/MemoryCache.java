package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A least-recently-used memory cache. Bitmaps count by their byte size, other values as one each,
 * so the limit is bytes for an image cache and entries for a typeface cache.
 */
public final class MemoryCache extends LruCache<Object, Object> {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return (value instanceof Bitmap) ? ((Bitmap) value).getByteCount() : 1;
    }
}

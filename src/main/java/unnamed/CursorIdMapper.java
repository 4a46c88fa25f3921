/*
 * Turns a cursor into a Request by advancing one row and pairing that row's first column, read as
 * a long, with baseId.
 */
package unnamed;

import android.database.Cursor;

public final class CursorIdMapper implements LicenseCallback {
    public final long baseId;

    public CursorIdMapper(long baseId) {
        this.baseId = baseId;
    }

    @Override
    public final Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        cursor.moveToNext();
        long id = cursor.getLong(0);
        return new Request(id, baseId);
    }
}

/*
 * Marks cached state stale when observed content changes: mode 0 raises the
 * `GservicesProvider.invalidated` flag, and any other mode bumps the `BooleanFlag.version`
 * counter.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {

	public final int mode;

	public ChangeObserver(int mode, Handler handler) {
		super(handler);
		this.mode = mode;
	}

	@Override
	public final void onChange(boolean selfChange) {
		switch(mode) {
			case 0: {
				GservicesProvider.invalidated.set(true);
				break;
			}
			default: {
				BooleanFlag.version.incrementAndGet();
				break;
			}
		}
	}
}

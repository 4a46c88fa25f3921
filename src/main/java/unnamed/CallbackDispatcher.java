/*
 * Routes callbacks from several interfaces through one class: the kind given at construction picks
 * the branch, and target is cast to whatever type that branch needs. processEvent forwards player
 * events to button or playback controllers, onDisplayRefreshRate writes frame timing fields, apply
 * walks a query cursor, and m reacts to a finished task. execute runs SQLite work inside
 * transactions. Its kind 7 branch builds a kind 4 instance of this class as the cursor callback,
 * and that reaches apply.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Display;

import com.brightcove.player.controller.VideoPlaybackController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.RegisteringEventEmitter;
import com.brightcove.player.mediacontroller.buttons.PictureInPictureButtonController;
import com.brightcove.player.mediacontroller.buttons.PlayerOptionsButtonController;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class CallbackDispatcher implements EventListener, g72, uu, oj2 {

	/**
	 * Chooses the branch in each callback. Target must be the type that branch casts to, otherwise
	 * the cast throws ClassCastException.
	 */
	public final int kind;
	public final Object target;

	public CallbackDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void processEvent(Event event) {
		// Kinds 0, 1 and 3 have their own handlers; kind 2 and every other value fall through to
		// the playback controller.
		switch (kind) {
			case 0 -> PictureInPictureButtonController.a((PictureInPictureButtonController) target, event);
			case 1 -> PlayerOptionsButtonController.b((PlayerOptionsButtonController) target, event);
			case 3 -> RegisteringEventEmitter.a((RegisteringEventEmitter) target, event);
			default -> VideoPlaybackController.a((VideoPlaybackController) target, event);
		}
	}

	public void onDisplayRefreshRate(Display display) {
		yt2 helper = (yt2) target;
		if (display != null) {
			// At 60 Hz this is 1e9 / 60 = 16,666,666 ns, and the second field becomes 80% of that,
			// 16,666,666 * 80 / 100 = 13,333,332.
			long vsyncDurationNs = (long) (1000000000.0d / display.getRefreshRate());
			helper.k = vsyncDurationNs;
			helper.l = (vsyncDurationNs * 80) / 100;
		} else {
			je1.U("VideoFrameReleaseHelper", "Unable to query display refresh rate");
			// With no display, both fields get the same fixed value instead of a computed
			// duration.
			helper.k = -9223372036854775807L;
			helper.l = -9223372036854775807L;
		}
	}

	@Override
	public Object apply(Object obj) {
		Cursor cursor = (Cursor) obj;
		i72 store = (i72) target;
		store.getClass();
		// Each row passes column 0 as an int and column 1 as a string, always with
		// MESSAGE_TOO_OLD; the cursor is not closed here.
		while (cursor.moveToNext()) {
			store.g(cursor.getInt(0), sc1.MESSAGE_TOO_OLD, cursor.getString(1));
		}
		return null;
	}

	@Override
	public Object m(pq3 task) {
		return switch (kind) {
			case 5 -> {
				((c20) target).getClass();
				// On success the report file is deleted; a failed delete is only logged and still
				// yields true.
				if (task.e()) {
					mc report = (mc) task.c();
					aw0.q.g("Crashlytics report successfully enqueued to DataTransport: " + report.b);
					File reportFile = report.c;
					if (!reportFile.delete()) {
						aw0.q.o("Crashlytics could not delete report file: " + reportFile.getPath(), null);
					} else {
						aw0.q.g("Deleted report file: " + reportFile.getPath());
					}
					yield true;
				} else {
					Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.b());
					yield false;
				}
			}
			default -> {
				((CountDownLatch) target).countDown();
				yield null;
			}
		};
	}

	@Override
	public Object execute() {
		switch (kind) {
			case 6 -> {
				i72 store = (i72) (dp) target;
				store.getClass();
				int defaultValue = gp.e;
				ch aggregate = new ch(3);
				HashMap map = new HashMap();
				SQLiteDatabase db0 = store.a();
				db0.beginTransaction();
				gp result;
				try {
					// Every row of the dropped-events table is read inside a transaction; the w40
					// callback gets the store, the map and the aggregate, and whatever l returns
					// is cast to gp.
					result = (gp) i72.l(db0.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new w40(store, map, aggregate, 4));
					db0.setTransactionSuccessful();
				} finally {
					db0.endTransaction();
				}
				return result;
			}
			case 7 -> {
				i72 store2 = (i72) (gf0) target;
				long now = store2.c.a();
				long maxAgeMs = store2.e.d;
				SQLiteDatabase db = store2.a();
				db.beginTransaction();
				try {
					// Cutoff is now minus the maximum age, e.g. 100,000,000 - 86,400,000 =
					// 13,600,000 ms. The per-transport count runs before the delete in the same
					// transaction, so the counts handed to the kind 4 callback match the rows
					// removed.
					String[] whereArgs = {String.valueOf(now - maxAgeMs)};
					i72.l(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereArgs), new CallbackDispatcher(4, store2));
					int numberOfDeletedEvents = db.delete("events", "timestamp_ms < ?", whereArgs);
					db.setTransactionSuccessful();
					return numberOfDeletedEvents;
				} finally {
					db.endTransaction();
				}
			}
			case 8 -> {
				i72 store4 = (i72) ((wr2) target).i;
				SQLiteDatabase db2 = store4.a();
				db2.beginTransaction();
				try {
					// Clearing the dropped-event table and stamping the upload time share one
					// transaction, so either both happen or neither does.
					db2.compileStatement("DELETE FROM log_event_dropped").execute();
					db2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store4.c.a()).execute();
					db2.setTransactionSuccessful();
				} finally {
					db2.endTransaction();
				}
			}
			default -> {
				qy2 initializer = (qy2) target;
				// Each identifier returned by c is passed to initializer.c.a with 1 and false.
				for (af clientIdentifier : (Iterable<af>) ((i72) initializer.b).c(new oh1(13))) {
					initializer.c.a(clientIdentifier, 1, false);
				}
			}
		}
		return null;
	}
}

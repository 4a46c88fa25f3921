/*
 * Runs one of two event-store queries for an EventQuery, chosen by kind. Kind 0 reports, inside a
 * SQLite transaction, whether any event row belongs to the query's context. Any other kind hands a
 * MultiListener to the store's inTransaction and returns its result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TransactionCallable implements ListenerBinder {
    public final int kind;
    public final EventStoreHolder helper;
    public final EventQuery query;

    public TransactionCallable(EventStoreHolder callback, EventQuery event, int kind) {
        this.kind = kind;
        this.helper = callback;
        this.query = event;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                EventQuery event = this.query;
                EventStore store = (EventStore) helper.eventStore;

                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                try {

                    Long context = EventStore.findContextId(db, event);
                    Boolean valueOf;
                    // Without a context row there can be no events, so FALSE is returned without
                    // querying the events table.
                    if (context == null) {
                        valueOf = Boolean.FALSE;
                    } else {
                        // With LIMIT 1, moveToNext is true exactly when at least one matching
                        // event exists.
                        Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{context.toString()});
                        try {
                            valueOf = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }

                    // An exception before this line leaves the transaction unmarked, so
                    // endTransaction in the finally block rolls it back.
                    db.setTransactionSuccessful();

                    return valueOf;
                } finally {
                    db.endTransaction();
                }
            default:
                EventStore store2 = (EventStore) this.helper.eventStore;
                // Throws NullPointerException when the store is null, before the transaction
                // starts.
                store2.getClass();
                return (Iterable) store2.inTransaction(new MultiListener(store2, 18, this.query));
        }
    }
}

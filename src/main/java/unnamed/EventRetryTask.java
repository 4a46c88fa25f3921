/*
 * Serves two roles picked by constructor. As a DelayedScheduler it wraps payload with the
 * completer and schedules it on a TaskDispatcher's executor after delay; built from an event
 * store, execute bumps the attempt count of the given events, drops those at 16 or more attempts
 * and saves when the query is next due.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask
implements DelayedScheduler,
ListenerBinder {
    public final int kind;

    public final Object source;

    public final Object payload;

    public final long delay;

    /**
     * A TimeUnit for scheduling, an EventQuery for the event-store role.
     */
    public final Object unit;

    @Override
    public ScheduledFuture schedule(ScheduledCompleter completer) {
        switch (kind) {
            case 0: {
                TaskDispatcher taskDispatcher = (TaskDispatcher)source;
                // getClass() throws NullPointerException for a null source before a task is built;
                // kind 0 wraps a Runnable, any other kind a Callable.
                taskDispatcher.getClass();
                PriorityDispatchTask task = new PriorityDispatchTask(taskDispatcher, (Runnable)payload, completer, 1);
                return taskDispatcher.executor.schedule(task, delay, (TimeUnit)unit);
            }
            default: {
                TaskDispatcher taskDispatcher2 = (TaskDispatcher)source;
                taskDispatcher2.getClass();
                CallableDispatchTask task2 = new CallableDispatchTask(taskDispatcher2, (Callable)payload, completer, 2);
                return taskDispatcher2.executor.schedule(task2, delay, (TimeUnit)unit);
            }
        }
    }

    public EventRetryTask(TaskDispatcher taskDispatcher, Object payload, long delay, TimeUnit timeUnit, int kind) {
        this.kind = kind;
        source = taskDispatcher;
        this.payload = payload;
        this.delay = delay;
        unit = timeUnit;
    }

    public EventRetryTask(EventStoreHolder eventStoreHolder, Iterable iterable, EventQuery eventQuery, long delay) {
        kind = 2;
        source = eventStoreHolder;
        payload = iterable;
        unit = eventQuery;
        this.delay = delay;
    }

    @Override
    public Object execute() {
        EventStoreHolder eventStoreHolder = (EventStoreHolder)source;
        EventStore eventStore = (EventStore)eventStoreHolder.store;
        eventStore.getClass();
        Iterable iterable = (Iterable)payload;
        // With no ids the database is left alone, but the next call time below is still saved.
        if (iterable.iterator().hasNext()) {
            String string = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.toIdList(iterable);
            SQLiteDatabase database = eventStore.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(string).execute();
                // Counts every event at 16 or more attempts, not only those just updated; an event
                // at 15 attempts reaches 16 in the update above and is reported and deleted here.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventStore.recordDropped(count, FailureReason.MAX_RETRIES_REACHED, transportName);
                    }
                }
                finally {
                    cursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark endTransaction rolls back, so a throw before it undoes the
                // attempt update and any delete.
                database.setTransactionSuccessful();
            }
            finally {
                database.endTransaction();
            }
        }
        // Saved outside the transaction; e.g. a clock time of 1000 with delay 500 stores 1500 for
        // the EventQuery held in unit.
        long nextTime = eventStoreHolder.clock.getTime() + delay;
        eventStore.saveNextCallTime(new NextCallTime(nextTime, (EventQuery)unit));
        return null;
    }
}

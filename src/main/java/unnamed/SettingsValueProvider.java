/*
 * Answers two kinds of evaluation from one ValueStore fetched for the context. Kind 0 yields the
 * store's info id as a string, and any other kind yields a boolean that negates
 * info.limitTracking. Both paths refresh the store first, and when no info is cached they wait on
 * the store's monitor for up to 500 ms. Stale info is cleared before the value is read.
 */
package unnamed;

import android.content.Context;

/** Evaluates a value read from a cached {@link ValueStore}. */
public final class SettingsValueProvider implements Evaluator {

    public final int kind;
    public final ValueStore store;


   public SettingsValueProvider(Context cx, int evaluatorType) {
        this.kind = evaluatorType;
        // Both branches fetch the store the same way; only kind changes what evaluate returns.
        switch (kind) {
            case 1:
                this.store = ValueStore.get(cx);
                break;
            default:
                this.store = ValueStore.get(cx);
        }
    }


    @Override
    public EvaluationResult evaluate(EvaluationScope scope, EvaluationResult... parameters) {
        switch (kind) {
            case 0: {
                Preconditions.g(parameters != null);
                Preconditions.g(parameters.length == 0);
                ValueStore store = this.store;
                if (store.info == null) {
                    // wait requires holding the store's monitor, hence the synchronized block; an
                    // interrupt just ends the wait, and evaluation goes on with whatever info is
                    // present.
                    synchronized (store) {
                        try {
                            store.refresh();
                            store.wait(500L);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    store.refresh();
                }
                long age = System.currentTimeMillis() - store.timestamp;
                String id = null;
                // cached value expires after one hour
                if (age > 3600000L) {
                    store.info = null;
                }
                if (store.info != null) {
                    id = (String) store.info.id;
                }
                // A missing or expired id gives Completion.UNDEFINED instead of a null string.
                return id == null ? Completion.UNDEFINED : new StringResult(id);
            }
            default: {
                Preconditions.g(parameters != null);
                Preconditions.g(parameters.length == 0);
                ValueStore store = this.store;
                Object defaultResult = BooleanResult.DEFAULT;
                if (store.info == null) {
                    synchronized (store) {
                        try {
                            store.refresh();
                            store.wait(500L);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    store.refresh();
                }
                // cached value expires after one hour
                if (System.currentTimeMillis() - store.timestamp > 3600000L) {
                    store.info = null;
                }
                // Example: no info gives false, and info with limitTracking false gives true.
                Boolean trackingEnabled = !(store.info == null ? true : store.info.limitTracking);
                return new BooleanResult(trackingEnabled);
            }
        }


    }
}

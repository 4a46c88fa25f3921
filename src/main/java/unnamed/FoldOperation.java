/*
 * Bundles nine two-argument fold steps in one class, and kind chooses which branch of l runs; each
 * shared constant fixes one kind. The branches join element names, merge an element into a
 * CollectorContext with any interceptor kept outermost, count elements, count or find
 * ThreadBoundElement items, and fail a pending UpdateMessage when its scope is cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FoldOperation extends FunctionBase implements Function2, BinaryOperation {

    public final int kind;

    public FoldOperation(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public static final FoldOperation JOIN_STRINGS = new FoldOperation(2, 0);
    public static final FoldOperation MERGE_CONTEXT = new FoldOperation(2, 1);
    public static final FoldOperation DELEGATE_FOLD = new FoldOperation(2, 2);
    public static final FoldOperation KEEP_BOOLEAN = new FoldOperation(2, 3);
    public static final FoldOperation COUNT_ELEMENTS = new FoldOperation(2, 4);
    public static final FoldOperation CANCEL_SCOPE = new FoldOperation(2, 5);
    public static final FoldOperation INTEGER_STEP = new FoldOperation(2, 6);
    public static final FoldOperation FIRST_SEQUENCE = new FoldOperation(2, 7);
    public static final FoldOperation KEEP_SOURCE = new FoldOperation(2, 8);

    /** As a context's fold operation: the same as l. */
    @Override
    public Object invoke(Object acc, ContextElement element) {
        return l(acc, element);
    }

    @Override
    public Object l(Object acc, final Object item) {
        switch (kind) {
            case 0:
                final String s = (String) acc;
                final ContextElement element = (ContextElement) item;
                Intrinsics.j(s, "acc");
                Intrinsics.j(element, "element");
                // An empty accumulator yields the element alone, so folding A and then B from ""
                // gives "A" and then "A, B", with no leading separator.
                if (s.length() == 0) {
                    return element.toString();
                }
                final StringBuilder sb = new StringBuilder();
                sb.append(s);
                sb.append(", ");
                sb.append(element);
                return sb.toString();
            case 1:
                final CollectorContext collectorContext = (CollectorContext) acc;
                final ContextElement added = (ContextElement) item;
                CollectorContext collectorContext2 = added;
                Intrinsics.j(collectorContext, "acc");
                Intrinsics.j(collectorContext2, "element");
                // Removing the element's key first keeps one entry per key; if nothing else
                // remains, the element alone is returned.
                final CollectorContext rest = collectorContext.minusKey(added.getKey());
                final EmptyContext empty = EmptyContext.INSTANCE;
                // Otherwise any ContextInterceptor is pulled out and placed outermost. With rest
                // {I, X} and element A the result is (I, (A, X)); with rest {I} it is (I, A).
                if (rest != empty) {
                    final ContextInterceptor interceptor = (ContextInterceptor) rest.get(ContextKeys.INTERCEPTOR);
                    if (interceptor == null) {
                        collectorContext2 = new CombinedContext(added, rest);
                    } else {
                        final CollectorContext remaining = rest.minusKey(ContextKeys.INTERCEPTOR);
                        if (remaining == empty) {
                            collectorContext2 = new CombinedContext(interceptor, collectorContext2);
                        } else {
                            collectorContext2 = new CombinedContext(interceptor, new CombinedContext(added, remaining));
                        }
                    }
                }
                return collectorContext2;
            case 2:
                return ((CollectorContext) acc).plus((ContextElement) item);
            case 3:
                ((Boolean) acc).booleanValue();
                return acc;
            case 4:
                // Counts elements: each step adds one to the accumulator, whatever the item is.
                return ((Number) acc).intValue() + 1;
            case 5:
                final StoreMessage message = (StoreMessage) acc;
                Throwable ex = (Throwable) item;
                Intrinsics.j(message, "msg");
                if (message instanceof UpdateMessage) {
                    final UpdateMessage update = (UpdateMessage) message;
                    // A null cause is replaced by a CancellationException, so the pending update
                    // always completes with an error.
                    if (ex == null) {
                        ex = new CancellationException("DataStore scope was cancelled before updateData could complete");
                    }
                    final JobBase job = (DeferredJob) update.ack;
                    final CompletedWithError completion = new CompletedWithError(ex, false);
                    Object state;
                    // The completion attempt repeats only while tryComplete returns
                    // COMPLETING_RETRY; any other state ends the loop.
                    do {
                        state = job.tryComplete(job.currentState(), completion);
                    } while (state != JobSymbols.COMPLETING_ALREADY && state != JobSymbols.COMPLETING_WAITING_CHILDREN
                            && state == JobSymbols.COMPLETING_RETRY);
                }
                return JobKeys.UNIT;
            case 6:
                final ContextElement next = (ContextElement) item;
                // Only ThreadBoundElement items change the accumulator, and a non-Integer
                // accumulator counts as 1. Starting from 0, the first such element replaces the
                // count; from 2 it becomes 3.
                if (next instanceof ThreadBoundElement) {
                    final Integer count = (acc instanceof Integer) ? (Integer) acc : null;
                    final int intValue = (count != null) ? count : 1;
                    acc = ((intValue == 0) ? next : Integer.valueOf(intValue + 1));
                }
                return acc;
            case 7:
                ThreadBoundElement found = (ThreadBoundElement) acc;
                final ContextElement candidate = (ContextElement) item;
                // Keeps the first ThreadBoundElement seen. Once one is found later items are
                // ignored, and non-matching items leave the result null.
                if (found == null) {
                    if (candidate instanceof ThreadBoundElement) {
                        found = (ThreadBoundElement) candidate;
                    } else {
                        found = null;
                    }
                }
                return found;
            case 8:
                // Passes the accumulator through unchanged, checked as a ThreadBoundState.
                return (ThreadBoundState) acc;
            default:
                return ((CollectorContext) acc).plus((ContextElement) item);
        }
    }
}

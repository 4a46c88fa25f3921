/*
 * Wraps a Runnable so that an Exception it throws goes to an ObjectAdapter's recordException, with
 * mode deciding whether that exception also propagates and whether success completes a future.
 */
package unnamed;

public final class FutureRunnable implements Runnable
{

    public final int mode;
    public final Runnable task;
    public final ObjectAdapter future;

    public FutureRunnable(Runnable task, ObjectAdapter future, int mode)
    {
        this.mode = mode;
        this.task = task;
        this.future = future;
    }

    // 0: record and rethrow failures, 1: record failures only, otherwise also complete the target future
    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                Runnable runnable = this.task;
                try
                {
                    runnable.run();
                }
                catch (Exception e)
                {
                    this.future.recordException(e);
                    // Rethrowing after recording lets the thread or executor running this see the
                    // failure as well; throwables that are not Exceptions are neither caught nor
                    // recorded in any mode.
                    throw e;
                }
                break;

            case 1:
                runnable = this.task;
                try
                {
                    runnable.run();
                }
                catch (Exception e)
                {
                    // The exception is swallowed after recording, so run returns normally.
                    this.future.recordException(e);
                }
                break;

            default:
                runnable = this.task;
                ObjectAdapter future = this.future;
                try
                {
                    runnable.run();
                    // future.target must be a FutureValue; getClass throws NullPointerException
                    // when it is null, and that exception is then recorded below.
                    FutureValue futureValue = (FutureValue) future.target;
                    futureValue.getClass();
                    Object obj = FutureBase.NULL_VALUE;
                    // The compare-and-set succeeds only while the future's value is still null, so
                    // a future that already holds a value is left untouched and complete runs at
                    // most once from here.
                    if (FutureBase.atomics.compareAndSetValue(futureValue, null, obj))
                    {
                        FutureBase.complete(futureValue);
                    }
                }
                catch (Exception e)
                {
                    // A failing task never reaches the compare-and-set, so the future is not set
                    // to NULL_VALUE; exceptions from complete are recorded here too.
                    future.recordException(e);
                }
                break;
        }
    }
}

/*
 * Callable that runs one store query on a MeasurementBinder's engine, picked by mode. Modes 0 and
 * 1 query user properties; 2, 3 and any other value query conditional properties. Each passes the
 * three strings in constructor order.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable
{
    public final int mode;

    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final MeasurementBinder holder;

    public ServiceCallTask(MeasurementBinder holder, String first, String second, String third, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
    }

    @Override
    public final Object call()  {
        switch (mode)
            {
                case 3:
                default:
                    // Every branch calls ensureInitialized before reading store, so the field is
                    // read only after initialization and then passed to checkInitialized before
                    // the query.
                    holder.engine.ensureInitialized();
                    MeasurementStore service = holder.engine.store;
                    MeasurementEngine.checkInitialized(service);

                    return service.queryConditionalProperties(firstValue, secondValue, thirdValue);

                case 1:
                    holder.engine.ensureInitialized();
                    service = holder.engine.store;
                    MeasurementEngine.checkInitialized(service);

                    return service.queryUserProperties(firstValue, secondValue, thirdValue);

                case 2:
                    holder.engine.ensureInitialized();
                    service = holder.engine.store;
                    MeasurementEngine.checkInitialized(service);

                    return service.queryConditionalProperties(firstValue, secondValue, thirdValue);

                case 0:
                    holder.engine.ensureInitialized();
                    service = holder.engine.store;
                    MeasurementEngine.checkInitialized(service);

                    return service.queryUserProperties(firstValue, secondValue, thirdValue);
            }
    }
}

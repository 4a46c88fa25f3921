/*
 * Observer with two modes fixed by its constructor. In mode 0 it relays onNext, onError and
 * onComplete to a downstream Observer, and keeps the upstream Disposable in a separate
 * AtomicReference stored in mapper. In mode 1 it takes one success value and maps it through a
 * Function to another SingleSource. It then subscribes an inner observer to that source and holds
 * its own upstream Disposable in itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleMapObserver extends AtomicReference
        implements Observer, Disposable, SingleObserver {
    /**
     * 0 or 1; it decides how dispose, onError and onSubscribe behave, and which casts of
     * downstream and mapper hold.
     */
    public final int mode;
    public final Object downstream;
    /**
     * In mode 0 this is an AtomicReference holding the upstream Disposable, and in mode 1 it is
     * the Function applied in onSuccess.
     */
    public final Object mapper;

    @Override
    public void onComplete() {
        Observer observer = (Observer) downstream;
        observer.onComplete();
    }

    @Override
    public final void dispose() {
        // Mode 0 disposes both the upstream reference in mapper and this reference, while mode 1
        // disposes only this one.
        switch (mode) {
            case 0: {
                AtomicReferenceHelper.dispose((AtomicReference) mapper);
                AtomicReferenceHelper.dispose(this);
                break;
            }
            default:
                AtomicReferenceHelper.dispose(this);
        }
    }

    @Override
    public void onNext(Object value) {
        Observer observer = (Observer) downstream;
        observer.onNext(value);
    }

    @Override
    public final void onError(Throwable error) {
        switch (mode) {
            case 0:
                Observer observer = (Observer) downstream;
                observer.onError(error);
                break;
            default:
                SingleObserver singleObserver = (SingleObserver) downstream;
                singleObserver.onError(error);
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        switch (mode) {
            case 0: {
                // Mode 0 stores the upstream once and tells downstream nothing; mode 1 passes
                // itself downstream only when setOnce succeeds, so a second subscription is never
                // announced.
                AtomicReferenceHelper.setOnce((AtomicReference)
                        mapper, d);
                break;
            }
            default:
                if (AtomicReferenceHelper.setOnce(this, d)) {
                    SingleObserver singleObserver = (SingleObserver) downstream;
                    singleObserver.onSubscribe(this);
                }
        }
    }

    @Override
    public void onSuccess(Object response) {
        SingleObserver observer = (SingleObserver) downstream;
        SingleSource mappedResponse;
        try {
            // If the mapper throws or returns null, downstream gets onError and nothing is
            // subscribed; throwIfFatal is called on the error first.
            Object mapped = ((Function) this.mapper).apply(response);
            DialogParcelUtils.checkNotNull(mapped,
                    "The single returned by the mapper is null");
            mappedResponse = (SingleSource) mapped;
        } catch (Throwable error) {
            ObjectUtils.throwIfFatal(error);
            observer.onError(error);
            return;
        }
        // The inner observer holds both this and the downstream, so results of the mapped single
        // reach the same SingleObserver.
        SingleInnerObserver innerObserver = new SingleInnerObserver(this, observer);
        ((SingleValue) mappedResponse).subscribe(innerObserver);
    }

    public SingleMapObserver(Observer downstream) {
        mode = 0;
        this.downstream = downstream;
        mapper = new AtomicReference();
    }

    public SingleMapObserver(SingleObserver downstream, Function mapper) {
        mode = 1;
        this.downstream = downstream;
        this.mapper = mapper;
    }
}

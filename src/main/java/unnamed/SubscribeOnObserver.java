/*
 * Subscribes a single-value source on whatever thread runs this `Runnable` and forwards its
 * success or error straight to the downstream observer. The inherited reference holds the upstream
 * `Disposable`, which can be set only once, while `task` holds a second `Disposable`.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {

	public final SingleObserver downstream;
	public final SingleValueSource source;
	public final DisposableReference task;

	public SubscribeOnObserver(SingleObserver observer, SingleValueSource source) {
		this.downstream = observer;
		this.source = source;
		this.task = new DisposableReference();
	}

	@Override
	public final void dispose() {
		// Disposes the upstream subscription first and then the separately held `task`.
		DisposableHelper.dispose(this);
		DisposableReference task = this.task;
		DisposableHelper.dispose(task);
	}

	@Override
	public final void onError(Throwable error) {
		this.downstream.onError(error);
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
		DisposableHelper.setOnce(this, disposable);
	}

	@Override
	public final void onSuccess(Object obj) {
		this.downstream.onSuccess(obj);
	}

	@Override
	public final void run() {
		((SingleValue) this.source).subscribe(this);
	}
}

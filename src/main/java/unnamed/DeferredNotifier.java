/*
 * Runnable that hands a callback to the collector reached through owner.c. Kind 0 gets its event
 * info from collector.b and records event 1020 with a t10 of variant 2. Any other kind gets its
 * event info from collector.e() and records event 1015 with a t10 of variant 0.
 */
package unnamed;

public final class DeferredNotifier implements Runnable {

	public final int kind;
	public final v41 owner;
	public final x00 callback;

	public DeferredNotifier(v41 owner, x00 callback, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 -> {
				v41 dispatcher = owner;
				dispatcher.getClass();
				// The empty block only takes and releases the callback's monitor, so it waits for
				// any thread holding that lock before the event is sent.
				synchronized (callback) {
				}
				pg0 listener = (pg0) dispatcher.c;
				int version = ks2.a;
				d20 collector = listener.a.z;
				q5 eventInfo = collector.b((si1) collector.e.e);
				collector.f(eventInfo, 1020, new t10(eventInfo, callback, 2));
			}
			default -> {
				v41 dispatcher = owner;
				dispatcher.getClass();
				int version = ks2.a;
				sg0 host = ((pg0) dispatcher.c).a;
				host.getClass();
				d20 collector = host.z;
				q5 eventInfo = collector.e();
				collector.f(eventInfo, 1015, new t10(eventInfo, callback, 0));
			}
		}
	}
}

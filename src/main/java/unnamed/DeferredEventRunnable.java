/*
 * Holds an int and a long from construction and, when run, sends them as one message event through
 * the source holder of the owner's player, batched for the holder's current connection. The (int,
 * long) constructor selects message code 1018 with the int placed first in the event; the (long,
 * int) constructor selects code 1021 with the long placed first.
 */
package unnamed;

/** Sends an int and a long value as an event through the owner's source holder. */
public final class DeferredEventRunnable implements Runnable {

	public final long timestamp;
	public final MediaDatabase owner;
	public final int index;
	/**
	 * Set to 0 by the (int, long) constructor and to 1 by the (long, int) one; run() treats any
	 * value other than 0 like 1.
	 */
	public final int mode;

	public DeferredEventRunnable(MediaDatabase owner, int accuracy, long timestamp) {
		super();
		this.mode = 0;

		this.owner = owner;
		this.index = accuracy;
		this.timestamp = timestamp;
	}

	public DeferredEventRunnable(MediaDatabase owner, long timestamp, int latitude) {
		super();
		this.mode = 1;

		this.owner = owner;
		this.timestamp = timestamp;
		this.index = latitude;
	}

	@Override
	public void run() {
		int index = this.index;
		long timestamp = this.timestamp;
		MediaDatabase owner = this.owner;
		switch(mode) {
			case 0: {
				int sdkInt = DeviceInfo.sdkInt;
				MediaSourceHolder sourceHolder = ((ComponentCallback) owner.callback).player.sourceHolder;
				MessageBatch builder = sourceHolder.createBatch((MediaSourceId) sourceHolder.connectionHolder.current);
				sourceHolder.send(builder, 1018, new MessageEvent(builder, index, timestamp));
				return;
			}
			default: {
				int sdkInt = DeviceInfo.sdkInt;
				MediaSourceHolder sourceHolder = ((ComponentCallback) owner.callback).player.sourceHolder;
				MessageBatch builder = sourceHolder.createBatch((MediaSourceId) sourceHolder.connectionHolder.current);
				sourceHolder.send(builder, 1021, new MessageEvent(builder, timestamp, index));
				return;
			}
		}
	}
}

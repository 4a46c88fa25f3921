/*
 * Relays five entity lifecycle events to the listener lists held by the inherited Observable,
 * passing the same subject object to each listener in the order its list yields them.
 */
package unnamed;

public final class EntityLifecycleDispatcher extends Observable implements LifecycleHooks {

	public final Object subject;


	public EntityLifecycleDispatcher(Object subject) {
		this.subject = subject;
	}

	@Override
	public final void notifyPostLoad() {
		// Each entry is cast to the hook's listener interface, so an entry of another type throws
		// ClassCastException and the listeners after it are not called.
		for (Object listener : postLoadListeners) {
			((PostLoadListener) listener).postLoad(subject);
		}
	}

	@Override
	public final void notifyPostRemove() {
		for (Object listener : postRemoveListeners) {
			((PostRemoveListener) listener).postRemove(subject);
		}
	}

	@Override
	public final void notifyPostUpdate() {
		for (Object listener : postUpdateListeners) {
			((PostUpdateListener) listener).postUpdate(subject);
		}
	}

	@Override
	public final void notifyPreUpdate() {
		for (Object listener : preUpdateListeners) {
			((PreUpdateListener) listener).preUpdate(subject);
		}
	}

	@Override
	public final void notifyPreInsert() {
		for (Object listener : preInsertListeners) {
			((PreInsertListener) listener).preInsert(subject);
		}
	}

}

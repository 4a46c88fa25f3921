/*
 * Carries two operands and an int code for one of two listener callbacks, chosen by type, or,
 * through execute, for a scheduler call. The three-argument constructor fixes type to 1, which is
 * the position discontinuity case.
 */
package unnamed;

public final class EventDispatchTask implements RequestConsumer, ListenerBinder {
    // 0 dispatches a media item transition, any other value a position discontinuity.
    public final int type;
    public final Object first;
    public final Object second;
    public final int code;
    public EventDispatchTask(PositionSnapshot arg1, PositionSnapshot arg2, int arg3) { type = 1; code = arg3; first = arg1; second = arg2; }
    @Override
    public void accept(Object arg) {
        switch (type) {

            case 0: { ((PlayerListener)arg).onMediaItemTransition(((MessageBatch)first), ((MediaEntry)second), code); return; }

            // The one-argument overload is called first, then the overload that takes both
            // snapshots.
            default: { PlaybackEventListener obj = (PlaybackEventListener)arg; obj.onPositionDiscontinuity(code); obj.onPositionDiscontinuity(((PositionSnapshot)first), ((PositionSnapshot)second), code); return; }

        }
    }

    /**
     * Ignores type: first must be an EventStoreHolder and second an EventQuery, and the scheduler
     * receives code + 1.
     */
    public Object execute() { ((EventStoreHolder)first).scheduler.schedule(((EventQuery)second), code + 1, false); return null; }
    public EventDispatchTask(Object arg1, Object arg2, int arg3, int arg4)
    { type = arg4;
    first = arg1; second = arg2; code = arg3; }
}

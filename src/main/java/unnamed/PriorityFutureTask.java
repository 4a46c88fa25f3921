/*
 * Wraps a Job in a FutureTask with a null result and orders tasks: when priorities differ the
 * higher StringUtils.ordinalOf value sorts first, otherwise ascending sequence.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {
    public final Job task;

    public PriorityFutureTask(Job job) {
        super(job, null);
        this.task = job;
    }

    @Override
    public final int compareTo(Object o) {
        PriorityFutureTask other = (PriorityFutureTask) o;

        int selfPriority = this.task.priority;
        int otherPriority = other.task.priority;

        if (selfPriority == otherPriority) {
            int selfIndex = this.task.sequence;
            int otherIndex = other.task.sequence;
            return selfIndex - otherIndex;
        }

        // Example: ordinals 5 for other and 2 for self give 3, placing self after other.
        return StringUtils.ordinalOf(otherPriority) - StringUtils.ordinalOf(selfPriority);
    }
}

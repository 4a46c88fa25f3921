package unnamed;

/** Work run with the task's context; returns its result. */
public interface TaskCall {
    Object call2(TaskContext context);
}

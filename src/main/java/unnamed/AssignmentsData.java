package unnamed;

/**
 * The value class of the rollouts state: its rollout assignments.
 */
public final class AssignmentsData extends AssignmentsMessage {
    public final Object assignments;

    public AssignmentsData(Object assignments) {
        this.assignments = assignments;
    }
}

package unnamed;

/**
 * The rollouts state of a crash report, the type its encoder reads.
 */
public abstract class AssignmentsMessage {
}

package unnamed;

/** One rollout assignment of a crash report: the rollout, its parameter and value, variant and template version. */
public final class RolloutAssignment extends RolloutAssignmentParser {
    public final String rolloutId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;
    public final String variantId;

    public RolloutAssignment(String rolloutId, String parameterKey, String parameterValue, long templateVersion, String variantId) {
        this.rolloutId = rolloutId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
        this.variantId = variantId;
    }
}

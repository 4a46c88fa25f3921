package unnamed;

import java.io.IOException;

/** Writes a RolloutAssignment's five fields. */
public final class AssignmentEncoder implements Encoder {
    public static final AssignmentEncoder INSTANCE = new AssignmentEncoder();
    private static final FieldKey ROLLOUT_ID = FieldKey.of("rolloutId");
    private static final FieldKey PARAMETER_KEY = FieldKey.of("parameterKey");
    private static final FieldKey PARAMETER_VALUE = FieldKey.of("parameterValue");
    private static final FieldKey VARIANT_ID = FieldKey.of("variantId");
    private static final FieldKey TEMPLATE_VERSION = FieldKey.of("templateVersion");

    @Override
    public void encode(Object value, Object context) throws IOException {
        RolloutAssignment assignment = (RolloutAssignment) value;
        DataWriter writer = (DataWriter) context;
        writer.add(ROLLOUT_ID, assignment.rolloutId);
        writer.add(PARAMETER_KEY, assignment.parameterKey);
        writer.add(PARAMETER_VALUE, assignment.parameterValue);
        writer.add(VARIANT_ID, assignment.variantId);
        writer.addLong(TEMPLATE_VERSION, assignment.templateVersion);
    }
}

/*
 * Encodes a message by adding its assignments value to a DataWriter under the "assignments" key.
 */
package unnamed;

import java.io.IOException;

public final class AssignmentsEncoder implements Encoder {
    public static final FieldKey ASSIGNMENTS_KEY = FieldKey.of("assignments");
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

    /**
     * obj must be an AssignmentsData and obj2 a DataWriter, else the casts throw.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((DataWriter) obj2).add(ASSIGNMENTS_KEY, ((AssignmentsData) ((AssignmentsMessage) obj)).assignments);
    }
}

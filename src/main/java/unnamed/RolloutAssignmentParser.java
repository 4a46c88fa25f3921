/*
 * Parses a rollout assignment from a JSON string. Also holds an ENCODER that serializes this class
 * and RolloutAssignment with AssignmentEncoder.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutAssignmentParser {
    public static final ObjectAdapter ENCODER;

    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.register(RolloutAssignmentParser.class, AssignmentEncoder.INSTANCE);
        builder.register(RolloutAssignment.class, AssignmentEncoder.INSTANCE);
        ENCODER = new ObjectAdapter(builder);
    }

    public static RolloutAssignment parseRolloutAssignment(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Each of the five keys is required; getString and getLong throw JSONException when one is
        // missing.
        String rolloutId = object.getString("rolloutId");
        String parameterKey = object.getString("parameterKey");
        String parameterValue = object.getString("parameterValue");
        String variantId = object.getString("variantId");
        long templateVersion = object.getLong("templateVersion");
        // Parameter values are cut to at most 256 characters.
        String value = parameterValue.length() <= 256 ? parameterValue : parameterValue.substring(0, 256);
        // Example: a 300-character value keeps its first 256 characters, and a 256-character value
        // is kept whole. The constructor takes the value before templateVersion and takes
        // variantId last.
        return new RolloutAssignment(rolloutId, parameterKey, value, templateVersion, variantId);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the crash reporter's settings JSON for owner.
 */
public interface SettingsParser {
    Settings parseSettings(CoroutineOwner owner, JSONObject json) throws JSONException;
}

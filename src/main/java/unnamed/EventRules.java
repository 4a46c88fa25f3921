package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Origins, events and parameters that may not be logged through the analytics connector. */
public final class EventRules {
    public static final Set EXCLUDED_ORIGINS = new HashSet(Arrays.asList("fcm", "fiam"));
    public static final Set EXCLUDED_EVENTS = new HashSet(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx",
            "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));
    public static final Set EXCLUDED_PARAMS = new HashSet(Arrays.asList("_e", "_f", "_iap", "_s",
            "_au", "_ui", "_cd"));

    private EventRules() {
    }
}

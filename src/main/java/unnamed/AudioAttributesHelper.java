/*
 * Forwards an integer option for an AudioAttributes builder to AudioBuilderCalls.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void applyBuilderOption(AudioAttributes.Builder b, int v) {
        AudioBuilderCalls.applyOption(b, v);
    }
}

package unnamed;

import android.media.AudioAttributes;

/**
 * Builder calls of the framework's AudioAttributes that exist only on newer platforms (API 32).
 */
public final class AudioBuilderCalls {
    private AudioBuilderCalls() {
    }

    /** Sets the spatialization behaviour on the builder. */
    public static void applyOption(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}

package unnamed;

import android.media.AudioAttributes;

/**
 * Audio attribute calls that need API 29.
 */
public final class AudioAttributesApi29 {

    private AudioAttributesApi29() {
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }
}

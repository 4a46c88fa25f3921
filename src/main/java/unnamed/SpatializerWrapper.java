/*
 * Wraps an Android Spatializer and asks whether given audio attributes and a format can be
 * spatialized. It builds a 16-bit PCM AudioFormat from the format's channel count and sample rate
 * for that query. At construction, immersive records whether the device reports any immersive
 * audio level other than none.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.os.Handler;

public final class SpatializerWrapper {

  public final Spatializer spatializer;
  public final boolean immersive;
  public Spatializer.OnSpatializerStateChangedListener listener;
  public Handler handler;

  public SpatializerWrapper(Spatializer spatializer) {
    this.spatializer = spatializer;
    this.immersive =
        spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
  }

  public final boolean canBeSpatialized(
      com.google.android.exoplayer2.audio.AudioAttributes audioAttributes, ParserInput format) {
    int channelConfig;
    // E-AC-3 JOC reported with 16 channels is queried as 12 channels instead.
    if ("audio/eac3-joc".equals(format.sampleMimeType) && format.channelCount == 16) {
      channelConfig = 12;
    } else {
      channelConfig = format.channelCount;
    }
    AudioFormat.Builder audioFormatBuilder =
        new AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(Util.toChannelMask(channelConfig));
    // A rate of -1 is not passed to the builder, so the builder's own default stays in place.
    if (format.sampleRate != -1) {
      audioFormatBuilder.setSampleRate(format.sampleRate);
    }
    return spatializer.canBeSpatialized(
        (AudioAttributes) audioAttributes.getAudioAttributesV21().audioAttributes,
        audioFormatBuilder.build());
  }

}

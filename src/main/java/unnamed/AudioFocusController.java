/*
 * Grants or refuses playback by requesting and abandoning Android audio focus, and scales the
 * player's volume as the focus state changes. requestFocus picks the API 26 request path or the
 * legacy listener path. It records the outcome through applyFocusState, which pushes the new
 * volume factor to the player held by listener. Both request paths read attributes and focusGain,
 * so these must be set before a request is made.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

/**
 * Controls and mediates between player and Android's audio focus system.
 */
public final class AudioFocusController {

  public final AudioManager audioManager;
  public final AudioFocusForwarder focusChangeListener;
  public PlayerRef listener;
  public AudioAttributesWrapper attributes;
  public AudioFocusRequest focusRequest;

  /**
   * Gain type sent with each request; resetAttributes sets it to 0, which sends later requestFocus
   * calls down the abandon branch.
   */
  public int focusGain;
  public int focusState;
  /**
   * Factor multiplied into the player's volume: 0.2 in state 3, otherwise 1.
   */
  public float duckVolume = 1.0f;

  public AudioFocusController(Context context, Handler handler, PlayerRef listener) {
    AudioManager audioManager =
        (AudioManager) context.getApplicationContext().getSystemService("audio");
    Objects.requireNonNull(audioManager);
    this.audioManager = audioManager;
    this.listener = listener;
    focusChangeListener = new AudioFocusForwarder(this, handler);
    focusState = 0;
  }

  /**
   * Requests audio focus when needed and abandons it otherwise.
   * @param gainHint Focus is abandoned when this is 1.
   * @param sync Whether focus should be held.
   * @return 1 if playback may go on, -1 otherwise
   */
  public int requestFocus(int gainHint, boolean sync) {
    // A gain hint of 1, or a stored gain other than 1, drops any held focus; the result then
    // depends only on sync: 1 when true, -1 when false.
    if (gainHint == AudioManager.AUDIOFOCUS_GAIN || focusGain != AudioManager.AUDIOFOCUS_GAIN) {
      abandonFocus();
      if (!sync) {
        return -1;
      }
      return 1;
    }

    if (!sync) {
      return -1;
    }

    // The platform is asked only when focus isn't held, so repeat calls while holding it just
    // return 1.
    if (focusState != AudioManager.AUDIOFOCUS_GAIN) {
      int focusGain =
          Util.sdkVersion >= 26
              ? requestAudioFocusV26()
              : requestAudioFocusDefault();
      if (focusGain == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        applyFocusState(AudioManager.AUDIOFOCUS_GAIN);
        return 1;
      }
      applyFocusState(AudioManager.AUDIOFOCUS_NONE);
      return -1;
    }

    return 1;
  }

  public void applyFocusState(int focusState) {
    if (this.focusState == focusState) {
      return;
    }

    this.focusState = focusState;

    // Lower the volume while ducked.
    float volumeNow = focusState == 3 ? 0.2f : 1;
    // The player is updated only when the factor changes; a player volume of 0.5 in state 3 is
    // sent as 0.5 × 0.2 = 0.1.
    if (duckVolume != volumeNow) {
      duckVolume = volumeNow;
      if (listener != null) {
        PlayerCore player = listener.player;
        player.sendRendererMessage(1, player.volume * player.audioFocusController.duckVolume, 2);
      }
    }
  }

  // Private methods.
  private int requestAudioFocusV26() {
    // The request is built once and cached, and abandonFocus hands that same object back to the
    // platform on API 26 and later.
    if (focusRequest == null || focusRequest == null) {
      AudioManagerHelper.prepareBuilder();
      AudioFocusRequest.Builder builder = this.focusRequest == null
          ? AudioManagerHelper.builderForGain(focusGain)
          : AudioManagerHelper.builderFromRequest(this.focusRequest);
      boolean willPauseWhenDucked = attributes != null && attributes.contentType == 1;
      this.focusRequest =
          builder
              .setAudioAttributes((AudioAttributes) attributes.toPlatform().audioAttributes)
              .setWillPauseWhenDucked(willPauseWhenDucked)
              .setOnAudioFocusChangeListener(focusChangeListener)
              .build();
    }
    return audioManager.requestAudioFocus(focusRequest);
  }

  private int requestAudioFocusDefault() {
    // Map the attribute usage to a legacy stream type.
    int usage = attributes.usage;
    int streamType;
    // Usage 6 maps to stream 2, usage 13 to stream 1, and an unlisted usage such as 1 to stream 3.
    if (usage != 13) {
      switch (usage) {
        case 2:
          streamType = 0;
          break;
        case 3:
          streamType = 8;
          break;
        case 4:
          streamType = 4;
          break;
        case 5:
        case 7:
        case 8:
        case 9:
        case 10:
          streamType = 5;
          break;
        case 6:
          streamType = 2;
          break;
        default:
          streamType = 3;
          break;
      }
    } else {
      streamType = 1;
    }
    return this.audioManager.requestAudioFocus(
        focusChangeListener, streamType, focusGain);
  }

  public void resetAttributes() {
    if (!Util.areEqual(attributes, null)) {
      attributes = null;
      focusGain = 0;
    }
  }

  /**
   * Applying state 0 after release also restores the volume factor to 1 through applyFocusState.
   */
  public void abandonFocus() {
    if (focusState == AudioManager.AUDIOFOCUS_NONE) {
      return;
    }

    if (Util.sdkVersion >= 26) {
      if (focusRequest != null) {
        AudioManagerHelper.abandonFocusRequest(audioManager, focusRequest);
      }
    } else {
      audioManager.abandonAudioFocus(focusChangeListener);
    }

    applyFocusState(AudioManager.AUDIOFOCUS_NONE);
  }
}

package com.brivavan.mobile.android.mediaconsole;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.brivavan.mobile.android.omcshared.OmcPlayerAction;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import unnamed.AppUtils;
import unnamed.OmcServiceConnection;
import unnamed.SpeedAdapter;

/**
 * The phone side of the watch protocol: receives /omc_start/open, /omc_start/player_action and
 * /omc_start/error from the watch and acts on them through the bound OmcService. A message that
 * arrives before the service is bound is kept and handled once the connection comes up.
 */
public class OmcWearableListenerService extends WearableListenerService {
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(27, this);
    public OmcService service;
    public MessageEvent pendingEvent;

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, OmcService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        try {
            unbindService(serviceConnection);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        if (service == null) {
            pendingEvent = event;
        } else {
            handleEvent(event);
        }
    }

    public final void handleEvent(MessageEvent event) {
        String path = event.getPath();
        byte[] data = event.getData();
        try {
            if ("/omc_start/open".equals(path)) {
                String id = data == null ? "" : new String(data, StandardCharsets.UTF_8).trim();
                openOnPhone(id.isEmpty() ? -1 : Integer.parseInt(id));
            } else if ("/omc_start/player_action".equals(path)) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                int mediaId = buffer.getInt();
                playerAction(mediaId, OmcPlayerAction.values()[buffer.getInt()]);
            } else if ("/omc_start/error".equals(path)) {
                logWatchError(DataMap.fromByteArray(data));
            }
        } catch (Exception e) {
            AppUtils.logError(1067, e);
        }
    }

    /** Opens the app on the phone, on the given title when there is one. */
    public final void openOnPhone(int mediaId) {
        Intent intent = new Intent(this, Activity_Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mediaId >= 0) {
            intent.putExtra("mediaId", mediaId);
        }
        startActivity(intent);
    }

    public final void playerAction(int mediaId, OmcPlayerAction action) {
        OmcService svc = service;
        switch (action) {
            case Open:
                openOnPhone(mediaId);
                break;
            case Play:
                play(mediaId);
                break;
            case Pause:
                svc.pausePlayback();
                break;
            case PlayPause:
                if (svc.isPlayerPlaying()) {
                    svc.pausePlayback();
                } else {
                    play(mediaId);
                }
                break;
            case SkipBack:
                svc.skipBack();
                break;
            case SkipAhead:
                svc.skipForward();
                break;
            case SpeedDown:
                svc.setPlaybackSpeed(SpeedAdapter.stepSpeed(svc.getPlaybackSpeed(), -1));
                break;
            case SpeedUp:
                svc.setPlaybackSpeed(SpeedAdapter.stepSpeed(svc.getPlaybackSpeed(), 1));
                break;
            case SpeedReset:
                svc.setPlaybackSpeed(1.0f);
                break;
            case VolumeBoostToggle: {
                boolean on = !AppUtils.getAudioBoostEnabled(this);
                AppUtils.setAudioBoostEnabled(this, on);
                svc.setVolumeBoost(on ? AppUtils.getAudioBoost(this).intValue() : 0.0f);
                break;
            }
            case VolumeUp:
            case VolumeDown: {
                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        action == OmcPlayerAction.VolumeUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
                break;
            }
        }
    }

    /** The current title resumes; another title is started the way widgets and the notification start one. */
    private void play(int mediaId) {
        if (mediaId == service.getCurrentMediaId()) {
            service.playCurrentMedia();
        } else {
            startService(new Intent(this, OmcService.class).putExtra("mediaId", mediaId));
        }
    }

    /** Writes the watch's crash, with the watch's build details, to the app log. */
    private void logWatchError(DataMap device) throws Exception {
        Throwable thrown = null;
        byte[] bytes = device.getByteArray("extra_throwable");
        if (bytes != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                thrown = (Throwable) in.readObject();
            }
        }
        AppUtils.logInformation(String.format("Wear error | %s | %s | %s | %s | %s",
                device.getString("extra_mfr"), device.getString("extra_model"), device.getString("extra_product"),
                device.getString("extra_board"), device.getString("extra_fingerprint")));
        AppUtils.logError(1067, thrown);
    }
}

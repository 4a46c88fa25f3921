/*
 * Relays broadcasts to the audio player fragment, and kind picks the reaction: 0 reloads media, 1
 * follows sync start and end, 2 handles the media-prepared and volume-boost actions, and any other
 * value loads a part named by an extra. Work in each branch is done through the fragment's fields
 * and service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

/** A {@link BroadcastReceiver} that forwards broadcasts to a {@link Fragment_AudioPlayer}. */
public final class PlayerBroadcastReceiver extends BroadcastReceiver {

    public final int kind;
    public final Fragment_AudioPlayer player;


    public PlayerBroadcastReceiver(Fragment_AudioPlayer player, int num) {
        this.kind = num;
        this.player = player;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        Fragment_AudioPlayer host = player;
        switch (kind) {
            case 0:

                final MessageHandler uiHandler = Fragment_AudioPlayer.uiHandler;
                player.reloadMedia();
                break;

            case 1:
                // Any action other than the OneSyncStarted one counts as a sync end, which clears
                // the flag and resolves the bookmark against the newer copy; the marker name is
                // refreshed in both cases.
                if (intent.getAction().equalsIgnoreCase("com.brivavan.mobile.android.mediaconsole.OneSyncStarted")) {
                    host.oneSyncing = true;
                } else {
                    host.oneSyncing = false;
                    CloudSyncHelper.pickNewerBookmark(player.getActivity(), player.service,
                            Fragment_AudioPlayer.uiHandler, player.conflictMessageHolder, player.media, player.bookmark);
                }
                host.updateMarkerName();
                break;

            case 2:
                switch (intent.getAction()) {
                    case "com.brivavan.mobile.android.mediaconsole.MediaPrepared":
                        try {
                            // The media change is handled only when the service's current id
                            // differs from the fragment's media sequence, and any Throwable is
                            // dropped so onReceive returns normally.
                            if (host.service.getCurrentMediaId() != host.media.sequence.intValue()) {
                                ActivationStore.handleMediaChange(host.getActivity(), host.service.getCurrentMedia(), host.service);
                            }
                        } catch (Throwable ignore) {
                        }
                        break;

                    case "com.brivavan.mobile.android.mediaconsole.VolumeBoostChange":
                        host.volumeBoostOn = AppUtils.getAudioBoostEnabled(ctx);
                        break;
                    default:
                        break;

                }
                break;
            default:
                // The -1 default is never used because hasExtra guards the read. The part loads on
                // the receiver's thread and is handed to the UI thread in a MainThreadJob; an
                // exception from either step is ignored.
                if (intent.hasExtra("partId")) {
                    final int idx = intent.getIntExtra("partId", -1);
                    try {
                        final PartNugget nugget = host.service.loadPart(idx);
                        host.getActivity().runOnUiThread(new MainThreadJob(9, this, nugget, false));
                    } catch (Exception ignore) {
                    }
                }
                break;
        }
    }
}

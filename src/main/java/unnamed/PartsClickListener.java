/*
 * Click handler for a MediaCollectionFragment's parts actions: actionType 0 deletes, and any other
 * value downloads. Delete preselects every part whose codec is not 3 when nothing is selected yet.
 * It then confirms either with a yes/no dialog whose buttons carry messages for the fragment's
 * static handler, or with the shared delete dialog. Download shows an expired or invalid dialog
 * when the media cannot be used. It starts the download directly when parts are already selected
 * or there is at most one part. Otherwise it preselects the parts with codec 3 and asks whether to
 * download all.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.ArrayList;

public final class PartsClickListener implements View.OnClickListener {
    public final MediaCollectionFragment owner;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (actionType) {
        case 0:
            MediaCollectionFragment mediaCollectionFragment = owner;
            OmcActivity omcActivity = (OmcActivity) mediaCollectionFragment.getActivity();
            // Nothing happens when there is no activity, no current media or no shared handler.
            if (!(omcActivity == null || mediaCollectionFragment.currentMedia == null || MediaCollectionFragment.handler == null)) {
                // With no prior selection, each part whose codec is not 3 is added and marked
                // complete, and the adapter is refreshed after each one.
                if (mediaCollectionFragment.selectedDeleteIds.size() == 0) {
                    for (PartNugget partNugget : (ArrayList<PartNugget>) mediaCollectionFragment.parts) {
                        if (partNugget.codec != 3) {
                            mediaCollectionFragment.selectedDeleteIds.add(partNugget.partNumber);
                            partNugget.complete = Boolean.TRUE;
                            mediaCollectionFragment.partAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The yes/no dialog is used unless state flag 6 is set and the first part's file
                // name contains "contentreserve" or is empty, in which case the shared delete
                // dialog appears. When flag 6 is set, parts.get(0) is read, so parts must not be
                // empty.
                if (!StringUtils.hasFlag(mediaCollectionFragment.currentMedia.state, 6) || (!((PartNugget) mediaCollectionFragment.parts.get(0)).partFileName.contains("contentreserve") && ((PartNugget) mediaCollectionFragment.parts.get(0)).partFileName.length() != 0)) {
                    ConsoleController sessionState = omcActivity.sessionState;
                    MessageHandler handler = MediaCollectionFragment.handler;
                    MediaNugget media = mediaCollectionFragment.currentMedia;
                    // Both messages are targeted at the handler in advance. Yes carries 8880001
                    // with arg1 -1 and No carries 8880000, each given to a MessageClickListener
                    // together with its own number, 2 for yes and 1 for no.
                    Message confirmMessage = Message.obtain();
                    confirmMessage.setTarget(handler);
                    confirmMessage.what = 8880001;
                    confirmMessage.arg1 = -1;
                    Message cancelMessage = Message.obtain();
                    cancelMessage.setTarget(handler);
                    cancelMessage.what = 8880000;
                    sessionState.showDialog(new AlertDialog.Builder(omcActivity).setIcon(R.mipmap.ic_launcher).setTitle(CryptoUtils.fromHtml(media.title))
                            .setMessage(omcActivity.getResources().getText(R.string.dialog_delete_parts))
                            .setPositiveButton(R.string.yes, new MessageClickListener(confirmMessage, 2))
                            .setNegativeButton(R.string.no, new MessageClickListener(cancelMessage, 1)).show());
                    return;
                }
                omcActivity.sessionState.showDialog(DialogParcelUtils.showDeleteDialog(omcActivity, MediaCollectionFragment.handler, mediaCollectionFragment.currentMedia, true));
                return;
            }
            return;
        default:
            MediaCollectionFragment mediaCollectionFragment2 = owner;
            OmcActivity omcActivity2 = (OmcActivity) mediaCollectionFragment2.getActivity();
            // Requires an activity and current media; otherwise the click is ignored.
            if (omcActivity2 != null && mediaCollectionFragment2.currentMedia != null) {
                // Expiry is checked before authorization, so expired media always gets the expired
                // dialog even when it is also unauthorized.
                if (mediaCollectionFragment2.currentMedia.isExpired() || !mediaCollectionFragment2.currentMedia.isAuthorized(omcActivity2)) {
                    if (mediaCollectionFragment2.currentMedia.isExpired()) {
                        omcActivity2.sessionState.showDialog(DialogParcelUtils.showExpiredDialog(omcActivity2, mediaCollectionFragment2.currentMedia, mediaCollectionFragment2.service, false, false));
                        return;
                    } else {
                        omcActivity2.sessionState.showDialog(DialogParcelUtils.showInvalidDialog(omcActivity2, mediaCollectionFragment2.currentMedia));
                        return;
                    }
                } else if (mediaCollectionFragment2.selectedDownloadIds.size() != 0 || mediaCollectionFragment2.parts.size() <= 1) {
                    mediaCollectionFragment2.startDownload();
                } else {
                    // Otherwise each part with codec 3 is selected and marked complete before the
                    // download-all prompt.
                    for (PartNugget partNugget2 : (ArrayList<PartNugget>) mediaCollectionFragment2.parts) {
                        if (partNugget2.codec == 3) {
                            mediaCollectionFragment2.selectedDownloadIds.add(partNugget2.partNumber);
                            partNugget2.complete = Boolean.TRUE;
                            mediaCollectionFragment2.partAdapter.notifyDataSetChanged();
                        }
                    }
                    ConsoleController sessionState2 = omcActivity2.sessionState;
                    MessageHandler handler2 = MediaCollectionFragment.handler;
                    // Yes carries 8880002 and No carries 8880000, both for the same static
                    // handler, with listener numbers 4 and 3.
                    Message confirmMessage2 = Message.obtain();
                    confirmMessage2.setTarget(handler2);
                    confirmMessage2.what = 8880002;
                    Message cancelMessage2 = Message.obtain();
                    cancelMessage2.setTarget(handler2);
                    cancelMessage2.what = 8880000;
                    sessionState2.showDialog(new AlertDialog.Builder(omcActivity2)
                            .setMessage(omcActivity2.getResources()
                            .getText(R.string.dialog_download_all_parts))
                            .setPositiveButton(R.string.yes, new MessageClickListener(confirmMessage2, 4))
                            .setNegativeButton(R.string.no, new MessageClickListener(cancelMessage2, 3)).show());
                    return;
                }
            }
            return;
        }
    }

    public PartsClickListener(MediaCollectionFragment mediaCollectionFragment, int i) {
        this.actionType = i;
        this.owner = mediaCollectionFragment;
    }
}

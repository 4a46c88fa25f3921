/*
 * Reacts to broadcasts for a MediaCollectionFragment, and kind chooses the action. Kind 0 rebuilds
 * the whole collection view, kind 1 patches one part when parts are loaded and rebuilds otherwise,
 * and any other kind only patches one part and redraws the list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DownloadProgressReceiver extends BroadcastReceiver {

    public final int kind;

    public final MediaCollectionFragment owner;

    public DownloadProgressReceiver(MediaCollectionFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                owner.showCollection();
                break;
            case 1:
                // Without loaded parts there is nothing to patch, so the full view is rebuilt; the
                // queue switch is refreshed either way.
                if (owner.parts == null) {
                    owner.showCollection();
                } else {
                    MediaCollectionFragment.updatePartFromIntent(owner, intent);
                    owner.fileList.invalidateViews();
                }
                owner.updateQueueSwitch();
                break;
            default:
                // Any Throwable from reading the intent or updating the part is discarded, so a
                // bad broadcast leaves the list as it was.
                try {
                    intent.getIntExtra("percentDownloaded", 0);
                    intent.getStringExtra("partName");
                    MediaCollectionFragment.updatePartFromIntent(owner, intent);
                    owner.fileList.invalidateViews();
                } catch (Throwable t) {

                }
                break;
        }
    }
}

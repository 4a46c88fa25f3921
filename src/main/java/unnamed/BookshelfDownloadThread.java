package unnamed;

import android.app.Activity;

import com.brivavan.mobile.android.mediaconsole.Fragment_BookshelfGrid;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * Off the main thread, what the bookshelf's title dialogs confirmed: without an activity the
 * title is deleted (its history kept per the history setting); with the activity that asked, the
 * loan is returned early, which also removes the title.
 */
public final class BookshelfDownloadThread extends Thread {
    public final Fragment_BookshelfGrid fragment;
    public final MediaNugget media;
    public final Activity activity;

    public BookshelfDownloadThread(Fragment_BookshelfGrid fragment, MediaNugget media) {
        this(fragment, media, null);
    }

    public BookshelfDownloadThread(Fragment_BookshelfGrid fragment, MediaNugget media, Activity activity) {
        this.fragment = fragment;
        this.media = media;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (fragment.service == null || media == null) {
            return;
        }
        if (activity == null) {
            fragment.service.deleteMedia(media.sequence, true);
        } else {
            try {
                fragment.service.returnMedia(media.sequence);
            } catch (Exception e) {
                // A return the lender refuses (LicenseException) gets the app's early-return error.
                ActivationStore.showError(fragment.service, fragment.service.getString(R.string.error_earlyreturn), e, 2021);
            }
        }
    }
}

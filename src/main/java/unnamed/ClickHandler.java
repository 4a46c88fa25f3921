package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * One dialog-button listener for many prompts; the kind picks the branch and how the three
 * values are read:
 * 0 delete a bookmark (service, bookmark id, media);
 * 1 a DRM error (activity, handler, runnable): yes opens the Adobe help page, then the runnable
 *   is posted to the handler;
 * 2 confirm a delete (activity, media, message): the prepared message is sent;
 * 3 return a loan early (activity, media, handler): the bookshelf handler is told (8880010);
 * 4 allow mobile data (activity, handler, unused): the setting is stored and the handler resumes
 *   the download queue (8880014);
 * 5 resume downloads (service, activity, media);
 * 6 a site's sign-in prompt (auth handler, user name view, password view);
 * 7 rename a bookmark (name view, bookmark, service).
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ClickHandler(EditText name, BookmarkNugget bookmark, OmcService service) {
        this(name, bookmark, service, 7);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((OmcService) this.first).deleteBookmark((Integer) this.second, false);
                return;
            case 1: {
                Activity activity = (Activity) this.first;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivationStore.openUrl(activity, activity.getString(R.string.adobe_help_page), null);
                }
                if (this.second != null && this.third != null) {
                    ((Handler) this.second).post((Runnable) this.third);
                }
                return;
            }
            case 2:
                ((Message) this.third).sendToTarget();
                return;
            case 3: {
                MediaNugget media = (MediaNugget) this.second;
                Message message = Message.obtain((Handler) this.third, 8880010);
                message.arg1 = media.sequence;
                message.obj = media;
                message.sendToTarget();
                return;
            }
            case 4: {
                AppUtils.initPreferences((Activity) this.first);
                SharedPreferences.Editor editor = AppUtils.preferences.edit();
                editor.putBoolean("mobileData", true);
                editor.apply();
                if (this.second != null) {
                    ((Handler) this.second).sendEmptyMessage(8880014);
                }
                return;
            }
            case 5:
                ((OmcService) this.first).resumeDownloadQueue();
                return;
            case 6: {
                HttpAuthHandler handler = (HttpAuthHandler) this.first;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    handler.proceed(((EditText) this.second).getText().toString(), ((EditText) this.third).getText().toString());
                } else {
                    handler.cancel();
                }
                return;
            }
            default: {
                BookmarkNugget bookmark = (BookmarkNugget) this.second;
                bookmark.title = ((EditText) this.first).getText().toString();
                ((OmcService) this.third).saveBookmark(bookmark, true, true);
            }
        }
    }
}

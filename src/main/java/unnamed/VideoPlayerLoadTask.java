/*
 * Background task that fetches playback credentials for a video player fragment. doInBackground
 * expects a Context, a MediaNugget, a part list and an optional bookmark, in that order. It makes
 * a first license request with an empty embed code, picks the part to play, requests a license for
 * that part and adds embedCode and partIndex to the returned JSON. Any failure is kept in error
 * and leaves the result null. onPostExecute then either shows an error or expiry dialog as the
 * JSON dictates, or copies the account, token, part and index into the fragment, loads the video
 * ahead of the fragment's pending bookmark and sets the subtitle.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class VideoPlayerLoadTask extends AsyncTask {
    public final Fragment_VideoPlayer player;

    public VideoPlayerLoadTask(Fragment_VideoPlayer fragment_VideoPlayer) {
        this.player = fragment_VideoPlayer;
    }

    public Context context = null;
    public MediaNugget nugget = null;
    public List parts = null;
    public BookmarkNugget bookmark = null;
    public String embedCode = null;
    /**
     * The first license request reads this before selectPart sets it, so that request always
     * passes false.
     */
    public Boolean startPlaying = false;
    public Throwable error = null;
    public JSONObject result = null;
    public int partIndex = 0;

    /**
     * Without a bookmark, the first part is chosen; with one, the first part whose partNumber
     * equals the bookmark's partId is chosen. If no part matches or the list is empty, embedCode
     * stays null and no playback request follows.
     */
    public final void selectPart() {
        int i = 0;
        while (true) {
            if (i >= this.parts.size()) {
                break;
            }
            PartNugget partNugget = (PartNugget) this.parts.get(i);
            BookmarkNugget bookmarkNugget = this.bookmark;
            if (bookmarkNugget != null && !partNugget.partNumber.equals(bookmarkNugget.partId)) {
                i++;
            } else {
                this.embedCode = partNugget.partFileName;
                this.startPlaying = Boolean.valueOf(partNugget.offset.intValue() == 1);
                this.partIndex = i;
                break;
            }
        }
    }

    @Override
    public final Object doInBackground(Object... objArr) {
        try {
            this.context = (Context) objArr[0];
            this.nugget = (MediaNugget) objArr[1];
            this.parts = (List) objArr[2];
            this.bookmark = (BookmarkNugget) objArr[3];
            try {
                // The reply to this first request is ignored; a failure is logged with code 6004
                // and rethrown to the outer catch, which stores it in error.
                AppUtils.requestLicense(this.context, this.nugget, "", this.startPlaying.booleanValue(), false);
            } catch (Throwable th) {
                AppUtils.logError(6004, th);
                throw th;
            }
            selectPart();
            if (this.embedCode != null) {
                JSONObject playback;
                try {
                    playback = AppUtils.requestLicense(this.context, this.nugget, this.embedCode, this.startPlaying.booleanValue(), true);
                } catch (Throwable th) {
                    AppUtils.logError(6003, th);
                    throw th;
                }
                this.result = playback;
                // These keys carry the chosen part to onPostExecute, which reads them back.
                this.result.accumulate("embedCode", this.embedCode);
                this.result.accumulate("partIndex", Integer.valueOf(this.partIndex));
            }
        } catch (Throwable th) {
            this.error = th;
        }
        return this.result;
    }

    @Override
    public final void onPostExecute(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // The error is only logged here; the null result below still decides what the user sees.
        if (this.error != null) {
            AppUtils.logError(6005, this.error);
        }
        MessageHandler messageHandler = Fragment_VideoPlayer.playbackHandler;
        Fragment_VideoPlayer omc_VideoPlayer = this.player;
        omc_VideoPlayer.getClass();
        OmcActivity omcActivity;
        try {
            if (jSONObject == null) {
                omc_VideoPlayer.showError(null);
                return;
            }
            omcActivity = (OmcActivity) omc_VideoPlayer.getActivity();
            if (jSONObject.has("errorCode")) {
                int i = jSONObject.getInt("errorCode");
                // Codes 10 and 14 lead to the expired dialog for the fragment's media; any other
                // code shows a general error dialog built from the JSON.
                if (i != 10 && i != 14) {
                    ActivationStore.showErrorDialog(omcActivity, AppUtils.buildErrorMessage(jSONObject), Boolean.TRUE);
                    return;
                }
                omcActivity.sessionState.post(DialogParcelUtils.showExpiredDialog(omcActivity, omc_VideoPlayer.mediaNugget, omc_VideoPlayer.omcService, true, true));
                return;
            }
            if (jSONObject.has("newExpirationDate")) {
                // The value is read as seconds and scaled to milliseconds, so "2.5" becomes a Date
                // 2500 ms after the epoch; that Date is saved to the service and to the media
                // item.
                Date date = new Date((long) (Float.parseFloat(jSONObject.getString("newExpirationDate")) * 1000.0f));
                omc_VideoPlayer.omcService.updateStreamExpiration(omc_VideoPlayer.mediaNugget, IsoDateUtils.formatDate(date));
                omc_VideoPlayer.mediaNugget.expiresAt = date;
            }
            omc_VideoPlayer.accountId = jSONObject.getString("accountId");
            omc_VideoPlayer.authToken = jSONObject.getString("jwt");
            omc_VideoPlayer.videoId = jSONObject.getString("embedCode");
            omc_VideoPlayer.partIndex = jSONObject.getInt("partIndex");
            BookmarkNugget bookmarkNugget = omc_VideoPlayer.pendingBookmark;
            int i2 = (int) (bookmarkNugget != null ? bookmarkNugget.position : 0.0f);
            AppUtils.initPreferences(omcActivity);
            // Loading starts the recap amount before the bookmark: with position 10000 and the
            // default of 3, i3 is 3000 and loading starts at 7000, while any position up to 3000
            // starts at 0.
            int i3 = AppUtils.preferences.getInt("autoRecapSeconds", 3) * 1000;
            omc_VideoPlayer.loadVideo(i2 > i3 ? i2 - i3 : 0);
        } catch (Throwable th) {
            // A failure here is logged and also skips the subtitle update.
            AppUtils.logError(6007, th);
            return;
        }
        try {
            ActionBar supportActionBar = ((AppCompatActivity) omc_VideoPlayer.getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                // The subtitle shows the current part's title only when there are several parts,
                // and is cleared otherwise; any failure here is ignored.
                supportActionBar.setSubtitle(omc_VideoPlayer.parts.size() > 1 ? ((PartNugget) omc_VideoPlayer.parts.get(omc_VideoPlayer.partIndex)).partTitle : null);
            }
        } catch (Throwable unused2) {
        }
    }
}

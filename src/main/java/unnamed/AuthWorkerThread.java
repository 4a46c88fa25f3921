/*
 * Runs one background job chosen by type: finishing an OAuth sign-in from a redirect URL's "code"
 * parameter for one of three setup screens, importing a downloaded book file by its URL, or
 * draining a reference queue into a handler. The fragment constructor fills target and data for
 * the sign-in and import jobs, while the queue constructor fixes type 4, which run handles in its
 * default branch. Sign-in jobs report success or failure by posting a runnable that carries this
 * thread to the activity's UI thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;

import java.lang.ref.ReferenceQueue;

import org.json.JSONObject;

public final class AuthWorkerThread extends Thread {
    /**
     * Selects the branch in run: 0, 1 and 2 are sign-in jobs, 3 imports a file, and any other
     * value, such as the 4 set by the queue constructor, drains the reference queue.
     */
    public final int type;
    /**
     * A fragment for types 0 to 3, cast to a different fragment class in each branch, or the
     * handler for the queue job.
     */
    public final Object target;
    /**
     * The redirect or download URL as a string for types 0 to 3, or the ReferenceQueue for the
     * queue job.
     */
    public final Object data;

    public AuthWorkerThread(final Fragment target, final String data, final int type) {
        super();
        this.type = type;
        this.target = target;
        this.data = data;
    }
    
    @Override
    public final void run() {
        Label_0273: {
            switch (this.type) {
                default: {
                    // Forwards collected references to the handler until the thread is interrupted.
                    final Handler handler = (Handler)this.target;
                    // Priority 10 is the platform's background level, so this loop yields to the
                    // UI thread.
                    android.os.Process.setThreadPriority(10);
                    try {
                        while (true) {
                            // The one-second timeout wakes the loop even when nothing is enqueued;
                            // an interrupt during the wait ends the thread quietly through the
                            // empty catch.
                            final ReferenceEntry referenceEntry = (ReferenceEntry)((ReferenceQueue)this.data).remove(1000L);
                            final Message message = handler.obtainMessage();
                            if (referenceEntry != null) {
                                message.what = 3;
                                message.obj = referenceEntry.value;
                                handler.sendMessage(message);
                            }
                            else {
                                message.recycle();
                            }
                        }
                    }
                    catch (InterruptedException ex) {
                    }
                    catch (Exception ex2) {
                        // Any other failure is posted to the handler as a runnable and ends the
                        // loop.
                        handler.post(new DispatchRunnable(10, ex2));
                    }
                    return;
                }
                case 3: {
                    final String s = (String)this.data;
                    try {
                        // The tests run in order, so a URL matching several patterns takes the
                        // first branch; a URL matching none is ignored.
                        if (s.contains(".acsm")) {
                            final Fragment_Webview fragment_Webview = (Fragment_Webview)this.target;
                            final String omcGetAdobeId = AppUtils.getAdobeId(fragment_Webview.activity);
                            // With a stored id the service imports the file directly; without one,
                            // the file's text is saved as UTF-8 bytes to a temporary path and a
                            // runnable holding this thread is posted to the UI thread.
                            if (omcGetAdobeId != null && omcGetAdobeId.length() != 0) {
                                fragment_Webview.service.importAcsm(s, true);
                            }
                            else {
                                final byte[] bytes = AcsmReader.readFile(fragment_Webview.activity, s).getBytes("UTF-8");
                                FileHelper.writeBytes(AdeptUtils.getTempAcsmPath(fragment_Webview.activity), bytes);
                                fragment_Webview.activity.runOnUiThread(new DispatchRunnable(1, this));
                            }
                        }
                        else if (s.contains(".epub") || s.contains("/epub/")) {
                            ((Fragment_Webview)this.target).service.importEpub(s, true);
                        }
                        else if (s.contains(".odm") || s.contains("odmfile?")) {
                            ((Fragment_Webview)this.target).service.importOdm(s, true);
                        }
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return;
                }
                case 2: {
                    // The authorization code is the "code" query parameter of the redirect URL;
                    // for a URL without it the value is null and is still passed on.
                    final String queryParameter = Uri.parse((String)this.data).getQueryParameter("code");
                    final Fragment_SetupOverDriveThunder fragment_SetupOverDriveThunder = (Fragment_SetupOverDriveThunder)this.target;
                    final OAuth2AccessToken fetchAccessToken = AccountOAuthApi.fetchAccessToken(fragment_SetupOverDriveThunder.activity, queryParameter, false);
                    if (fetchAccessToken == null) {
                        ToastHelper.showToast(fragment_SetupOverDriveThunder.activity, fragment_SetupOverDriveThunder.activity.getString(R.string.error_od_one_generic), Boolean.TRUE);
                        // Argument 0 reports failure to the UI; 1 below reports success, only
                        // after the token is saved and the authorized milestone recorded.
                        fragment_SetupOverDriveThunder.activity.runOnUiThread(new SyncRunnable(this, 0));
                        return;
                    }
                    OmcApplication.instance.saveAccessToken(fetchAccessToken);
                    OmcApplication.instance.advanceMilestone(AppEvent.AccountAuthorized);
                    fragment_SetupOverDriveThunder.activity.runOnUiThread(new SyncRunnable(this, 1));
                    return;
                }
                case 1: {
                    // Type 1 leaves the switch and runs the code after it, which uses a different
                    // token API from types 0 and 2.
                    break;
                }
                case 0: {
                    final String queryParameter2 = Uri.parse((String)this.data).getQueryParameter("code");
                    final ThunderSetupFragment thunderSetupFragment = (ThunderSetupFragment)this.target;
                    final OAuth2AccessToken fetchAccessToken2 = AccountOAuthApi.fetchAccessToken(thunderSetupFragment.activity, queryParameter2, false);
                    if (fetchAccessToken2 == null) {
                        ToastHelper.showToast(thunderSetupFragment.activity, thunderSetupFragment.activity.getString(R.string.error_od_one_generic), Boolean.TRUE);
                        thunderSetupFragment.activity.runOnUiThread(new SplashRunnable(26, this));
                        return;
                    }
                    // Unlike type 2, the token is not saved here; it is handed to the UI thread
                    // inside the runnable.
                    thunderSetupFragment.activity.runOnUiThread(new PayloadRunnable(10, this, fetchAccessToken2, false));
                    return;
                }
            }
            final String queryParameter3 = Uri.parse((String)this.data).getQueryParameter("code");
            final Fragment_SetupOverDrive fragment_SetupOverDrive = (Fragment_SetupOverDrive)this.target;
            final OAuth2AccessToken requestAccessToken = OverDriveOAuthApi.requestAccessToken(fragment_SetupOverDrive.activity, queryParameter3, false);
            if (requestAccessToken == null) {
                ToastHelper.showToast(fragment_SetupOverDrive.activity, fragment_SetupOverDrive.activity.getString(R.string.error_od_one_generic), Boolean.TRUE);
                fragment_SetupOverDrive.activity.runOnUiThread(new SetupOverDriveRunnable(this, 0));
                break Label_0273;
            }
            OmcApplication.instance.saveAccessToken(requestAccessToken);
            OmcApplication.instance.advanceMilestone(AppEvent.AccountAuthorized);
            final Context activity = fragment_SetupOverDrive.activity;
        Label_0250:
            while (true) {
                try {
                    // Loads the signed-in user's profile and stores its fields.
                    final OAuth20Service service = OverDriveOAuthApi.createService(activity);
                    final OAuthRequest oAuthRequest = new OAuthRequest(Verb.GET, OverDriveOAuthApi.usersMeUrl);
                    service.signRequest(requestAccessToken, oAuthRequest);
                    final Response execute = service.execute(oAuthRequest);
                    OverDriveOAuthApi.checkResponseError(activity, execute);
                    final String header = execute.getHeader("Content-Type");
                    // A reply that is not JSON stores nothing and falls through to the break after
                    // the try.
                    if (header != null && header.contains("application/json")) {
                        final JSONObject jsonObject = new JSONObject(execute.getBody());
                        if (jsonObject.has("id")) {
                            final String string = jsonObject.getString("id");
                            // Each present field is encrypted with the package name before
                            // storing; an absent field leaves its stored value unchanged.
                            AppUtils.setAId(activity, StorageCrypto.encryptValue(activity.getPackageName(), string));
                        }
                        if (jsonObject.has("name")) {
                            final String string2 = jsonObject.getString("name");
                            AppUtils.setOneName(activity, StorageCrypto.encryptValue(activity.getPackageName(), string2));
                        }
                        if (jsonObject.has("email")) {
                            final String string3 = jsonObject.getString("email");
                            final String encryptValue = StorageCrypto.encryptValue(activity.getPackageName(), string3);
                            // Loads AppUtils.preferences before it is read.
                            AppUtils.initPreferences(activity);
                            final SharedPreferences.Editor edit = AppUtils.preferences.edit();
                            // Unlike id and name, the email is written straight to the preferences
                            // under the key "oneID".
                            edit.putString("oneID", encryptValue);
                            edit.apply();
                        }
                        break Label_0250;
                    }
                }
                catch (Throwable t2) {
                    t2.printStackTrace();
                    break Label_0250;
                }

                break;
            }
            // Reached even when the profile request failed, so success is reported as long as the
            // token was obtained.
            fragment_SetupOverDrive.activity.runOnUiThread(new SetupOverDriveRunnable(this, 1));
            return;
        }
    }

    /**
     * Builds the queue-draining job; as a daemon thread it does not keep the virtual machine from
     * exiting, and type 4 routes run to the default branch.
     */
    public AuthWorkerThread(final ReferenceQueue data, final MainThreadHandler target) {
        super();
        this.type = 4;
        this.data = data;
        this.target = target;
        setDaemon(true);
        setName("Picasso-refQueue");
    }
}

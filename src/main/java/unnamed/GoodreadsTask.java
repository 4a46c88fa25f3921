package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.DeviceNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.github.scribejava.core.exceptions.OAuthException;
import com.github.scribejava.core.model.OAuth1AccessToken;
import com.github.scribejava.core.model.OAuth1RequestToken;
import com.github.scribejava.core.model.OAuthRequest;
import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;
import com.github.scribejava.core.oauth.OAuth10aService;
import com.github.scribejava.core.oauth.OAuth20Service;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Background steps of the Goodreads share and of the linked-devices list. Kind 1 asks Goodreads
 * for a request token and shows its sign-in page (LoginWebViewClient hands the callback to a
 * kind 2 task). Kind 2 turns the callback's verifier into an access token (stored encrypted as
 * grToken), or takes the stored one, finds the title on Goodreads and shows the review form, whose
 * save posts the rating and review. Kind 0 (the five-argument form) loads the account's linked
 * devices into the devices dialog.
 */
public final class GoodreadsTask extends AsyncTask<Object, Void, Object> {
    public final int kind;
    public Object context;
    public Object activity;
    public Object controller;
    public Object nugget;
    public Object requestToken;
    public Object handler;
    public OAuth10aService service;
    public OAuth1AccessToken accessToken;
    public String verifier;
    public String authorizationUrl;
    public Throwable error;
    public View rootView;
    public DeviceShareHandler adapter;
    public ListView listView;
    public View loadingLayout;

    public GoodreadsTask(int kind) {
        this.kind = kind;
    }

    public GoodreadsTask(View rootView, Activity activity, DeviceShareHandler adapter, ListView listView, View loadingLayout) {
        this.kind = 0;
        this.rootView = rootView;
        this.activity = activity;
        this.context = activity;
        this.adapter = adapter;
        this.listView = listView;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public final Object doInBackground(Object... params) {
        try {
            switch (this.kind) {
                case 0: {
                    OAuth20Service account = OverDriveOAuthApi.createService((Context) params[0]);
                    OAuthRequest request = new OAuthRequest(Verb.GET, OverDriveOAuthApi.devicesUrl);
                    account.signRequest(OmcApplication.instance.getAccessToken(), request);
                    Response response = account.execute(request);
                    OverDriveOAuthApi.checkResponseError((Context) params[0], response);
                    String body = response.getBody().trim();
                    JSONArray array = body.startsWith("[") ? new JSONArray(body) : new JSONObject(body).optJSONArray("devices");
                    // The devices are registered under the hash of their device id (CloudSyncHelper.registerDevice).
                    String own = StorageCrypto.sha1Utf16Hex(ActivationStore.getDeviceId((Context) params[0], false));
                    ArrayList<DeviceNugget> devices = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        DeviceNugget device = new DeviceNugget();
                        device.id = item.optString("deviceId", item.optString("id"));
                        device.name = item.optString("deviceName", item.optString("name"));
                        device.current = device.id.equalsIgnoreCase(own);
                        devices.add(device);
                    }
                    return devices;
                }
                case 1: {
                    this.context = params[0];
                    this.activity = params[0];
                    this.controller = params[1];
                    this.nugget = params[2];
                    this.service = GoodreadsOAuthApi.createOAuthService((Context) params[0]);
                    OAuth1RequestToken token = this.service.getRequestToken();
                    this.requestToken = token;
                    this.authorizationUrl = this.service.getAuthorizationUrl(token);
                    return token;
                }
                default: {
                    Context context = (Context) params[0];
                    this.context = context;
                    this.activity = context;
                    this.controller = params[1];
                    this.nugget = params[2];
                    this.handler = params.length > 5 ? params[5] : null;
                    this.service = GoodreadsOAuthApi.createOAuthService(context);
                    if (params[3] instanceof OAuth1RequestToken) {
                        this.requestToken = params[3];
                        this.verifier = Uri.parse((String) params[4]).getQueryParameter("oauth_verifier");
                        this.accessToken = this.service.getAccessToken((OAuth1RequestToken) params[3], this.verifier);
                        AppUtils.setGrToken(context, StorageCrypto.encryptValue(context.getPackageName(),
                                this.accessToken.getToken() + "||" + this.accessToken.getTokenSecret()));
                    } else {
                        this.accessToken = (OAuth1AccessToken) params[3];
                    }
                    return new GoodreadsReviewSync(context, (MediaNugget) this.nugget, this.service, this.accessToken);
                }
            }
        } catch (Throwable t) {
            AppUtils.logError(5007, t);
            this.error = t;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        final Activity activity = (Activity) this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (this.kind == 0) {
            this.loadingLayout.setVisibility(View.GONE);
            if (result != null) {
                this.adapter.setDevices((ArrayList) result);
            } else if (this.error != null) {
                Toast.makeText(activity, this.error.getMessage(), Toast.LENGTH_LONG).show();
            }
            return;
        }
        final ConsoleController controller = (ConsoleController) this.controller;
        controller.setLoadingDialog(null);
        if (this.error instanceof OAuthException && this.kind == 2 && this.verifier == null) {
            // The stored token is no longer accepted: sign in again.
            AppUtils.setGrToken(activity, null);
            GoodreadsOAuthApi.authorize(activity, controller, (MediaNugget) this.nugget);
            return;
        }
        if (this.error != null || result == null) {
            String message = this.error != null && this.error.getMessage() != null && this.error.getMessage().length() > 0
                    ? this.error.getMessage() : activity.getString(R.string.error_goodreads_busy);
            controller.showDialog(DialogParcelUtils.showMessageDialog(activity, message));
            return;
        }
        if (this.kind == 1) {
            showSignIn(activity, controller);
        } else {
            showReview(activity, controller, (GoodreadsReviewSync) result);
        }
    }

    private void showSignIn(Activity activity, ConsoleController controller) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.webview_popup);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        dialog.getWindow().setAttributes(attributes);
        final WebView webView = (WebView) dialog.findViewById(R.id.webview);
        ImageButton back = (ImageButton) dialog.findViewById(R.id.back);
        ImageButton forward = (ImageButton) dialog.findViewById(R.id.forward);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.loading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient(this, webView, this.authorizationUrl, back, forward, progressBar, dialog));
        back.setOnClickListener(v -> webView.goBack());
        forward.setOnClickListener(v -> webView.goForward());
        ((Button) dialog.findViewById(R.id.close)).setOnClickListener(new DialogDismissListener(dialog, 1));
        webView.loadUrl(this.authorizationUrl);
        dialog.show();
        controller.showDialog(dialog);
    }

    private void showReview(final Activity activity, ConsoleController controller, final GoodreadsReviewSync review) {
        if (review.bookId == null) {
            controller.showDialog(DialogParcelUtils.showMessageDialog(activity, activity.getString(R.string.error_goodreads_busy)));
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final RatingBar rating = new RatingBar(activity);
        rating.setNumStars(5);
        rating.setStepSize(1f);
        rating.setRating(review.userRating);
        final EditText text = new EditText(activity);
        text.setText(review.reviewBody);
        form.addView(rating, new LinearLayout.LayoutParams(-2, -2));
        form.addView(text);
        // The book's exclusive shelf: a new review is posted to the one chosen, a kept one moves to it.
        final Spinner shelf = new Spinner(activity);
        shelf.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_spinner_dropdown_item, review.exclusiveShelves));
        shelf.setSelection(Math.max(0, review.exclusiveShelves.indexOf(review.matchedShelf)));
        form.addView(shelf);
        controller.showDialog(new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher)
                .setTitle(review.bookTitle != null ? review.bookTitle : ((MediaNugget) this.nugget).title)
                .setView(form)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    review.userRating = rating.getRating();
                    review.reviewBody = text.getText().toString();
                    review.matchedShelf = (String) shelf.getSelectedItem();
                    new Thread(() -> {
                        boolean saved;
                        try {
                            saved = review.saveReview();
                        } catch (Throwable t) {
                            AppUtils.logError(5011, t);
                            saved = false;
                        }
                        final boolean ok = saved;
                        activity.runOnUiThread(() -> Toast.makeText(activity,
                                ok ? activity.getString(R.string.done) : activity.getString(R.string.error_goodreads_busy),
                                Toast.LENGTH_SHORT).show());
                    }, "goodreads").start();
                })
                .setNegativeButton(R.string.cancel, null)
                .show());
    }
}

package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.lang.ref.WeakReference;

/**
 * The Adobe ID screen (Activity_Holder destination 3): signs this device in to the DRM service
 * with an Adobe ID and password, or shows the ID it is authorized with and offers to deauthorize.
 * Binds OmcService while started and listens for the account's activation reply while resumed.
 */
public class AdobeIdFragment extends BaseFragment {
    /** Holds the resumed instance weakly; set in onResume, cleared with its messages in onPause. */
    public static MessageHandler fragmentRef;
    public OmcService service;
    public View rootView;
    public ProgressDialog progressDialog;
    public EditText adobeIdText;
    public EditText userIdField;
    public EditText passwordView;
    public TextView statusView;
    public View signInForm;
    public View deauthorizeButton;
    /** The ID this device is authorized with, and its sign-in method ("AdobeID" or the vendor's). */
    public String userName;
    public String passwordValue;
    public boolean authorized;
    public String activationId;
    public String authMethod;
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(17, this);
    public final DispatchReceiver activationReceiver = new DispatchReceiver(5, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OmcActivity activity = (OmcActivity) getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_adobe_id, container, false);
        this.adobeIdText = (EditText) this.rootView.findViewById(R.id.username);
        this.userIdField = this.adobeIdText;
        this.passwordView = (EditText) this.rootView.findViewById(R.id.password);
        this.statusView = (TextView) this.rootView.findViewById(R.id.adobeStatus);
        this.signInForm = this.rootView.findViewById(R.id.signInForm);
        this.deauthorizeButton = this.rootView.findViewById(R.id.deauthorizeButton);
        ((CheckBox) this.rootView.findViewById(R.id.showPassword)).setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        this.rootView.findViewById(R.id.forgotPassword).setOnClickListener(new LoginClickListener(this, activity, 0));
        // Texts shared with other screens are set here; the layout holds only this screen's own.
        this.adobeIdText.setHint(R.string.adobe_id);
        ((TextView) this.rootView.findViewById(R.id.signInButton)).setText(R.string.setup_login);
        ((TextView) this.deauthorizeButton).setText(R.string.settings_adobe_deauthorize_button);
        this.rootView.findViewById(R.id.signInButton).setOnClickListener(new LoginClickListener(this, activity, 1));
        this.deauthorizeButton.setOnClickListener(new LoginClickListener(this, activity, 2));
        return this.rootView;
    }

    /** Shows the form or the authorized ID, as the stored activation says. */
    public final void refreshView() {
        FragmentActivity activity = getActivity();
        if (activity == null || this.rootView == null) {
            return;
        }
        this.userName = AppUtils.getAdobeId(activity);
        this.authorized = this.userName != null && this.userName.length() > 0;
        String method = this.authorized ? new KeyStoreManager(activity).accountAlias : null;
        this.passwordValue = method == null ? "" : method;
        if (this.authorized) {
            this.statusView.setText(String.format(getString(R.string.settings_adobeId_deauthorize_description), getString(R.string.adobe_id), this.userName));
        } else {
            this.statusView.setText(R.string.settings_adobeId_authorize_description);
        }
        this.signInForm.setVisibility(this.authorized ? View.GONE : View.VISIBLE);
        this.deauthorizeButton.setVisibility(this.authorized ? View.VISIBLE : View.GONE);
    }

    public final void showProgress(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing() && isVisible()) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage(message);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }

    /**
     * Signs in with the ID typed. With a signed-in vendor account the account is asked first
     * whether it already holds an activation for this ID (AdobeSyncResultTask); otherwise the
     * device is authorized at once.
     */
    public final void authorizeAdobeId(OmcActivity activity, String adobeId) {
        if (AppUtils.getOneToken(activity) != null) {
            showProgress(activity.getString(R.string.settings_adobe_authorizing));
            new AdobeSyncResultTask(this, activity, adobeId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity, adobeId, "AdobeID");
        } else {
            authorize(this, activity, false);
        }
    }

    /** Authorizes with the given ID (the account holds no activation for this device yet). */
    public final void activate(OmcActivity activity, String adobeId) {
        this.adobeIdText.setText(adobeId);
        authorize(this, activity, false);
    }

    /**
     * Activates this device with the ID and password of the form on a background thread;
     * sync also syncs the account library once activated. The view is refreshed afterwards.
     */
    public static void authorize(final AdobeIdFragment fragment, final OmcActivity activity, final boolean sync) {
        if (activity == null || activity.isFinishing() || fragment.service == null) {
            return;
        }
        fragment.showProgress(activity.getString(R.string.settings_adobe_authorizing));
        final String id = fragment.adobeIdText.getText().toString();
        final String password = fragment.passwordView.getText().toString();
        final OmcService service = fragment.service;
        Thread thread = new Thread(() -> {
            service.activateAccount(id, password, sync);
            activity.runOnUiThread(() -> {
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                fragment.refreshView();
            });
        }, "authorize");
        thread.setPriority(4);
        thread.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(getActivity(), OmcService.class);
        getActivity().bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onStop() {
        StreamUtils.unbindQuietly(getActivity(), this.serviceConnection);
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MessageHandler handler = new MessageHandler(9);
        handler.target = new WeakReference<>(this);
        fragmentRef = handler;
        ReceiverCompat.register(getActivity(), this.activationReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneActivationGet"), 2);
        ((OmcActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.setup_adobe_title));
        refreshView();
    }

    @Override
    public final void onPause() {
        if (fragmentRef != null) {
            fragmentRef.removeCallbacksAndMessages(null);
            fragmentRef = null;
        }
        StreamUtils.unregisterQuietly(getActivity(), this.activationReceiver);
        super.onPause();
    }
}

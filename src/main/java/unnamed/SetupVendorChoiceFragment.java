/*
 * Setup screen whose three buttons share one click listener and which drives the account
 * authorization steps. It binds the service from onStart to onStop, and from onResume to onPause
 * it registers a receiver for the activation broadcast and publishes a static handler that reaches
 * this fragment through a weak reference. startAuthTask launches a background task with an account
 * id and app name, while startAuthorization shows progress and starts a named thread; both need
 * omcActivity, which onCreateView sets.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class SetupVendorChoiceFragment extends BaseFragment implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener
{
    /**
     * Static, so each resume replaces it; onPause clears its queue and nulls it so pending
     * messages cannot reach a paused fragment.
     */
    public static MessageHandler activeFragmentRef;
    public OmcActivity omcActivity;
    public OmcService omcService;
    public View rootView;
    public ProgressDialog progressDialog;
    public SetupTask authTask;
    public final DispatchReceiver authReceiver;
    public final SwitchingClickListener clickListener;
    public final OmcServiceConnection serviceConnection;
    public TextView childButton;
    public String accountId;
    public String appName;
    
    public SetupVendorChoiceFragment() {
        this.omcService = null;
        this.omcActivity = null;
        this.authTask = null;
        this.progressDialog = null;
        this.accountId = null;
        this.appName = null;
        this.childButton = null;
        this.serviceConnection = new OmcServiceConnection(20, this);
        this.clickListener = new SwitchingClickListener(4, this);
        this.authReceiver = new DispatchReceiver(6, this);
    }
    
    public final void startAuthTask() {
        // Does nothing before onCreateView has set omcActivity, while the activity is finishing,
        // or when CryptoUtils.isUsable reports false.
        if (this.omcActivity != null && !this.omcActivity.isFinishing() && CryptoUtils.isUsable(this.omcActivity)) {
            this.authTask = new SetupTask(2, this);
            String oneId;
            // A non-empty accountId takes precedence; a null or empty one falls back to the id
            // from getOneId.
            if (this.accountId != null && this.accountId.length() > 0) {
                oneId = this.accountId;
            }
            else {
                oneId = OverDriveOAuthApi.getOneId(this.omcActivity);
            }
            String appName;
            // A null appName is replaced by a fixed default, while an empty string is kept as is.
            if ((appName = this.appName) == null) {
                appName = "OverDrive";
            }
            final SetupTask authTask = this.authTask;
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // waiting behind them on the serial executor.
            final Executor threadPoolExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            final Object[] array = new Object[3];
            array[0] = this.omcActivity;
            array[1] = oneId;
            array[2] = appName;
            authTask.executeOnExecutor(threadPoolExecutor, array);
        }
    }
    
    /** After the account's activation reply, setup goes on with the authorization. */
    public final void continueSetup() {
        startAuthorization(this, this.omcActivity, false);
    }

    public final void showProgress(final String message) {
        final Activity activity = this.getActivity();
        // When the activity is gone or the fragment is hidden, no dialog is shown and
        // progressDialog keeps its previous value.
        if (activity != null && !activity.isFinishing() && this.isVisible()) {
            (this.progressDialog = new ProgressDialog(activity)).setMessage(message);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        }
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // -1 and -2 are DialogInterface's positive and negative button ids; any other button does
        // nothing.
        switch (n) {
            case -1: {
                ((Activity_SetupOverDrive) this.setupActivity).markFirstRunComplete();
                break;
            }
            case -2: {
                ((OmcActivity) this.getActivity()).sessionState.refresh();
                break;
            }
        }
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.onCreate(bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_setup_vendor_choice, viewGroup, false);
        ((Button)this.rootView.findViewById(R.id.vendorButton)).setOnClickListener(this.clickListener);
        ((Button)this.rootView.findViewById(R.id.adobeButton)).setOnClickListener(this.clickListener);
        (this.childButton = (TextView)this.rootView.findViewById(R.id.childButton)).setText(Html.fromHtml(this.getString(R.string.setup_child) + "   <b>" + this.getString(R.string.setup_continue) + "</b>"));
        this.childButton.setOnClickListener(this.clickListener);
        // Until this runs omcActivity is null, so startAuthTask does nothing before the view is
        // created.
        this.omcActivity = (OmcActivity)this.getActivity();
        return this.rootView;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Dismissing a dialog retries the task and then refreshes the session, which needs
        // omcActivity to be set already.
        this.startAuthTask();
        this.omcActivity.sessionState.refresh();
    }
    
    @Override
    public final void onPause() {
        if (SetupVendorChoiceFragment.activeFragmentRef != null) {
            // Passing null removes every pending callback and message.
            SetupVendorChoiceFragment.activeFragmentRef.removeCallbacksAndMessages(null);
            SetupVendorChoiceFragment.activeFragmentRef = null;
        }
        StreamUtils.unregisterQuietly(this.getActivity(), this.authReceiver);
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        final MessageHandler handler = new MessageHandler(12);
        // The weak reference lets the fragment be collected even while the static handler still
        // exists.
        handler.target = new WeakReference<>(this);
        SetupVendorChoiceFragment.activeFragmentRef = handler;
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Registered only while resumed, paired with unregisterQuietly in onPause.
            ReceiverCompat.register(activity, this.authReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneActivationGet"), 2);
        }
        ((OmcActivity)this.getActivity()).getSupportActionBar().setTitle(this.getString(R.string.settings_adobe_authorize_button));
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        final Intent intent = new Intent();
        intent.setClass(this.getActivity(), OmcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running.
        this.getActivity().bindService(intent, this.serviceConnection, 1);
    }
    
    @Override
    public final void onStop() {
        StreamUtils.unbindQuietly(this.getActivity(), this.serviceConnection);
        super.onStop();
    }
    
    /**
     * Does nothing when the activity is null or finishing; otherwise the progress dialog is
     * requested before the thread starts, and the thread receives the flag b and the runnable it
     * reports through.
     */
    public static void startAuthorization(final SetupVendorChoiceFragment setupVendorChoiceFragment, final OmcActivity omcActivity, final boolean b) {
        if (omcActivity != null && !omcActivity.isFinishing()) {
            setupVendorChoiceFragment.showProgress(omcActivity.getString(R.string.settings_adobe_authorizing));
            final PayloadRunnable onAuthorized = new PayloadRunnable(12, setupVendorChoiceFragment, omcActivity, false);
            final Thread thread = new AuthorizeThread(setupVendorChoiceFragment, b, omcActivity, onAuthorized, 1);
            thread.setPriority(4);
            thread.setName("authorize");
            thread.start();
        }
    }
}

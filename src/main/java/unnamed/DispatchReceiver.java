/*
 * Routes each broadcast to one branch chosen by the type fixed at construction, and each branch
 * casts the stored target to the class it expects. Several branches only forward the event to the
 * target or to its Handler: activation changes, airplane-mode and connectivity changes, refresh
 * requests and time ticks. Types 2, 5 and 6 finish an account activation flow: they dismiss a
 * progress dialog, copy the activation id and auth method extras into the fragment, then confirm,
 * activate or complete setup depending on the stored Adobe id and the savedLocally extra. Type 9
 * reduces the active network to a small integer code for a NetworkTypeTracker. Any type above 10
 * feeds connectivity and radio-power events to a SyncReceiverTarget under its lock.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.lang.ref.WeakReference;

public final class DispatchReceiver extends BroadcastReceiver {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Selects the branch in onReceive; values 0 to 10 have their own case and every other value
     * falls to the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen branch casts to, or onReceive throws
     * ClassCastException.
     */
    public final Object target;

    public DispatchReceiver(int i, Object o) {
        this.type = i;
        this.target = o;
    }

    public DispatchReceiver(int i, Object o, boolean z) {
        this.type = i;
        this.target = o;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            case 0:
                // Skips the sticky broadcast replayed at registration, so the callback only hears
                // changes that happen afterwards.
                if (!isInitialStickyBroadcast()) {
                    ActivationCallback.notifyChanged((ActivationCallback) this.target, ReceiverIntentParser.parse(context, intent));
                    return;
                }
                return;
            case 1:
                if (intent != null) {
                    String action = intent.getAction();
                    NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                    // An airplane-mode change becomes message 10 with arg1 set to 1 on entering
                    // the mode and 0 on leaving it; a broadcast without the state extra is
                    // dropped.
                    if ("android.intent.action.AIRPLANE_MODE".equals(action) && intent.hasExtra("state")) {
                        boolean isInAirplaneMode = intent.getBooleanExtra("state", false);
                        Handler handler = networkMonitor.handler;
                        handler.sendMessage(handler.obtainMessage(10, isInAirplaneMode ? 1 : 0, 0));
                        return;
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        StringBuilder sb = SharedLogBuilder.builder;
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        // The active NetworkInfo, which can be null when no network is active,
                        // travels as the obj of message 9, so the monitor handles it on its
                        // Handler's thread and not on the receiver's.
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        Handler handler = networkMonitor.handler;
                        handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 2:
                AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                Dialog dialog = appSettingsFragment.progressDialog;
                // The progress dialog may be missing or already closed, so it is dismissed only
                // while it shows.
                if (dialog != null && dialog.isShowing()) {
                    appSettingsFragment.progressDialog.dismiss();
                }
                appSettingsFragment.pendingAdobeId = intent.getStringExtra("activationId");
                appSettingsFragment.pendingAccountName = intent.getStringExtra("authMethod");
                boolean savedLocally = intent.getBooleanExtra("savedLocally", false);
                // The receiver has to be registered on an OmcActivity; any other non-null context
                // makes this cast throw.
                OmcActivity omcActivity = (OmcActivity) context;
                if (omcActivity != null) {
                    // A non-empty activation id while no Adobe id is stored asks the user to
                    // confirm linking; otherwise a local save refreshes the shown status, and any
                    // other outcome reopens the setup screen.
                    if (appSettingsFragment.pendingAdobeId != null && appSettingsFragment.pendingAdobeId.length() > 0 && AppUtils.getAdobeId(context) == null) {
                        DeleteConfirmListener listener = new DeleteConfirmListener(7, appSettingsFragment, omcActivity, false);
                        ConsoleController consoleController = omcActivity.sessionState;
                        Activity activity = (Activity) context;
                        String str = appSettingsFragment.pendingAdobeId;
                        String str2 = appSettingsFragment.pendingAccountName;
                        // An auth method containing "OverDrive" gets the vendor text; any other or
                        // null method gets the Adobe text with the activation id formatted in.
                        String string = (str2 == null || !str2.contains("OverDrive")) ? String.format(activity.getString(R.string.dialog_adobe_sync_text), new Object[]{str}) : activity.getString(R.string.dialog_vendor_sync_text);
                        // Back and outside touches can't dismiss the dialog, so the user must
                        // answer yes or no; both buttons go to the same listener.
                        final Dialog create = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.app_name).setMessage(string).setCancelable(false).setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, listener).create();
                        create.setCanceledOnTouchOutside(false);
                        create.show();
                        consoleController.registerDialog(create);
                        return;
                    } else if (savedLocally) {
                        appSettingsFragment.updateAdobeStatus();
                        return;
                    } else {
                        ActivationStore.showSetupScreen(omcActivity);
                        return;
                    }
                }
                return;
            case 3:
                ConnectivityReceiverTask.handleConnectivityChange((ConnectivityReceiverTask) this.target);
                return;
            case 4:
                ReceiverTask.handleReceive((ReceiverTask) this.target);
                return;
            case 5:
                AdobeIdFragment adobeIdFragment = (AdobeIdFragment) this.target;
                boolean isAdobeId = false;
                Dialog dialog2 = adobeIdFragment.progressDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    adobeIdFragment.progressDialog.dismiss();
                }
                adobeIdFragment.activationId = intent.getStringExtra("activationId");
                intent.getStringExtra("adobeId");
                adobeIdFragment.authMethod = intent.getStringExtra("authMethod");
                boolean savedLocally2 = intent.getBooleanExtra("savedLocally", false);
                OmcActivity omcActivity2 = (OmcActivity) context;
                if (omcActivity2 != null) {
                    // With no Adobe id stored, activation uses the id typed into the fragment's
                    // field, not the one carried by the broadcast.
                    if (AppUtils.getAdobeId(context) == null) {
                        isAdobeId = true;
                    }
                    if (isAdobeId) {
                        adobeIdFragment.activate(omcActivity2, adobeIdFragment.userIdField.getText().toString());
                        return;
                    } else if (savedLocally2) {
                        SetupActivityRef setupActivityRef = ((AdobeIdFragment) this.target).setupActivity;
                        if (setupActivityRef != null) {
                            ((Activity_SetupOverDrive) setupActivityRef).markFirstRunComplete();
                            return;
                        } else {
                            ActivationStore.finishSetup(omcActivity2);
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            case 6:
                SetupVendorChoiceFragment setupVendorChoiceFragment = (SetupVendorChoiceFragment) this.target;
                Dialog dialog3 = setupVendorChoiceFragment.progressDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    setupVendorChoiceFragment.progressDialog.dismiss();
                }
                setupVendorChoiceFragment.accountId = intent.getStringExtra("activationId");
                setupVendorChoiceFragment.appName = intent.getStringExtra("authMethod");
                boolean savedLocally3 = intent.getBooleanExtra("savedLocally", false);
                OmcActivity omcActivity3 = (OmcActivity) context;
                if (omcActivity3 != null) {
                    // A local save completes setup the same way as type 5; without one, the
                    // fragment continues its setup.
                    if (savedLocally3) {
                        SetupActivityRef setupActivityRef2 = ((SetupVendorChoiceFragment) this.target).setupActivity;
                        if (setupActivityRef2 != null) {
                            ((Activity_SetupOverDrive) setupActivityRef2).markFirstRunComplete();
                            return;
                        } else {
                            ActivationStore.finishSetup(omcActivity3);
                            return;
                        }
                    }
                    ((SetupVendorChoiceFragment) this.target).continueSetup();
                    return;
                }
                return;
            case 7:
                ServiceTaskHolder serviceTaskHolder = (ServiceTaskHolder) this.target;
                // Refreshes are posted only while a callback is attached; the MessageHandler is
                // made on first need and then shared by every ServiceTaskHolder through the static
                // field.
                if (serviceTaskHolder.callback != null) {
                    if (ServiceTaskHolder.handler == null) {
                        MessageHandler handlerThreadLike = new MessageHandler(1);
                        new WeakReference(serviceTaskHolder);
                        ServiceTaskHolder.handler = handlerThreadLike;
                    }
                    ServiceTaskHolder.handler.post(serviceTaskHolder.refreshTask);
                    return;
                }
                return;
            case 8:
                FragmentHolder fragmentHolder = (FragmentHolder) this.target;
                // The cached item is replaced by a fresh copy looked up by its id, so the
                // completion check below sees current data; once the item has a completion, the
                // main screen opens and this activity closes.
                fragmentHolder.item = fragmentHolder.repository.getItem(fragmentHolder.item.id);
                if (fragmentHolder.item.completion != null) {
                    ActivationStore.openMain(fragmentHolder.getActivity(), false);
                    fragmentHolder.getActivity().finish();
                    return;
                }
                return;
            case 9:
                // Maps the active network to a network type code.
                int networkType = 0;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                if (cm != null) {
                    NetworkInfo networkInfo = null;
                    boolean queried = true;
                    try {
                        networkInfo = cm.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        queried = false;
                    }
                    if (queried) {
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // Types 0, 4 and 5 are refined by subtype, e.g. type 0 with subtype 13
                            // gives 5 and with subtype 2 gives 3; type 1 gives 2, type 6 gives 5,
                            // type 9 gives 7 and any other connected type gives 8.
                            switch (networkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    switch (networkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 gives 9 only from API 29 on; earlier
                                            // releases report 0 for it.
                                            if (PlatformInfo.sdkInt < 29) {
                                                networkType = 0;
                                                break;
                                            } else {
                                                networkType = 9;
                                                break;
                                            }
                                        // Subtypes not listed, such as 16 and 19, give 6.
                                        default:
                                            networkType = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    }
                }
                // From API 31 a code of 5 isn't stored here but goes to a TelephonyCallbackImpl
                // bound to the tracker; if a telephony call throws a RuntimeException, 5 is stored
                // directly.
                if (PlatformInfo.sdkInt >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        TelephonyCallbackImpl telephonyCallbackImpl = new TelephonyCallbackImpl(((NetworkTypeTracker) this.target));
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackImpl);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallbackImpl);
                        return;
                    } catch (RuntimeException e2) {
                        NetworkTypeTracker.updateNetworkType((NetworkTypeTracker) this.target, 5);
                        return;
                    }
                }
                NetworkTypeTracker.updateNetworkType((NetworkTypeTracker) this.target, networkType);
                return;
            case 10:
                // Level 3 is Log.DEBUG, so the text is built only when debug logging is on for the
                // tag; the capacity adds 46 for the fixed prefix, which is 46 characters long.
                if (Log.isLoggable("WatchFaceService", 3)) {
                    String valueOf = String.valueOf(intent);
                    StringBuilder stringBuilder = new StringBuilder(valueOf.length() + 46);
                    stringBuilder.append("Received intent that triggers onTimeTick for: ");
                    stringBuilder.append(valueOf);
                    Log.d("WatchFaceService", stringBuilder.toString());
                }
                ((WatchFaceTicker) this.target).onTimeTick();
                return;
            default:
                String action2 = intent.getAction();
                Boolean valueOf2;
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action2)) {
                    // The result is true unless the extras carry noConnectivity=true, so a
                    // broadcast with no extras counts as connected.
                    valueOf2 = (intent.getExtras() == null || !intent.getExtras().getBoolean("noConnectivity")) ? Boolean.FALSE : Boolean.TRUE;
                    boolean z = !valueOf2.booleanValue();
                    // The update runs under the target's monitor and passes its current
                    // storePending value along with the new connectivity state.
                    synchronized (((SyncReceiverTarget) this.target)) {
                        ((SyncReceiverTarget) this.target).updateConnectivity(((SyncReceiverTarget) this.target).storePending, z);
                    }
                    return;
                } else if ("com.google.analytics.RADIO_POWERED".equals(action2) && !intent.hasExtra("e9")) {
                    synchronized (((SyncReceiverTarget) this.target)) {
                        // While the target isn't paused, a queued message 1 with DISPATCH_TOKEN is
                        // removed before a new one is sent, so a burst of broadcasts doesn't pile
                        // up extra dispatches from this path.
                        if (!((SyncReceiverTarget) this.target).isPaused()) {
                            MessageHandler handlerThreadLike2 = (MessageHandler) ((SyncReceiverTarget) this.target).handlerHolder.handler;
                            Object obj = SyncReceiverTarget.DISPATCH_TOKEN;
                            handlerThreadLike2.removeMessages(1, obj);
                            handlerThreadLike2 = (MessageHandler) ((SyncReceiverTarget) this.target).handlerHolder.handler;
                            handlerThreadLike2.sendMessage(handlerThreadLike2.obtainMessage(1, obj));
                        }
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}

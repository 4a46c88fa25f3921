/*
 * Builds an account panel with sign-in, create-account and manage-account buttons, and all three
 * share one click listener. onStart binds the fragment to OmcService through serviceConnection and
 * onStop unbinds it, so the binding lasts only while the fragment is started. refreshAccountView
 * fills in the panel from two sources: the application's access-token state and an account name
 * stored encrypted in preferences. It does nothing until the views are inflated and service is
 * set, and onResume calls it only once service is non-null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public class OneSignInFragment extends Fragment {

    public View rootView;
    public Button signInButton, createAccountButton, manageAccountButton;
    public TextView helpText, descriptionText;
    /**
     * One listener instance handles all three buttons, so it must tell them apart by the clicked
     * view.
     */
    public final SwitchingClickListener clickListener = new SwitchingClickListener(3, this);
    public final OmcServiceConnection serviceConnection = new OmcServiceConnection(16, this);
    /**
     * Stays null until something outside this class assigns it; refreshAccountView and onResume
     * both check it before use.
     */
    public OmcService service;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_overdrive_one, null);
        signInButton = rootView.findViewById(R.id.oneSignIn);
        signInButton.setOnClickListener(clickListener);
        createAccountButton = rootView.findViewById(R.id.oneCreateAcct);
        createAccountButton.setOnClickListener(clickListener);
        manageAccountButton = rootView.findViewById(R.id.oneManageAcct);
        manageAccountButton.setOnClickListener(clickListener);
        helpText = rootView.findViewById(R.id.odOneHelp);
        descriptionText = rootView.findViewById(R.id.odOneDescription);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (service != null) {
            refreshAccountView();
        }
    }

    public final void refreshAccountView() {
        try {
            // Both checks are needed: signInButton is null before onCreateView runs and service is
            // null until the binding delivers it, and in either case the refresh is skipped.
            if (signInButton != null && service != null) {
                Context context = getActivity();
                boolean hasAccessToken = OmcApplication.instance.hasAccessToken();
                String storedAccountKey = OverDriveOAuthApi.bookmarksUrlFormat;
                AppUtils.initPreferences(context);
                String storedValue = AppUtils.preferences.getString("oneName", null);
                String storedAccountName = "";
                // The name is decrypted only when a non-empty value is stored, keyed by the
                // package name; otherwise it stays "", and the signed-in text is formatted with an
                // empty name.
                if (storedValue != null && storedValue.length() > 0)
                    storedAccountName = StorageCrypto.decryptValue(context.getPackageName(), storedValue);

                if (hasAccessToken) {
                    String content1 = context.getString(R.string.od_one_signedin);
                    // The account name is substituted into the signed-in format string and
                    // appended after the about text.
                    String content2 = String.format(content1, storedAccountName);
                    String content3 = (context.getString(R.string.od_one_about) + content2);
                    descriptionText.setText(content3);
                    // 8 and 0 are View.GONE and View.VISIBLE: the help text and create button are
                    // removed, and the sign-in button is relabelled as sign-out.
                    helpText.setVisibility(8);
                    signInButton.setText(context.getString(R.string.od_one_signout));
                    signInButton.setVisibility(0);
                    manageAccountButton.setVisibility(0);
                    createAccountButton.setVisibility(8);
                }
                else {
                    AppUtils.initPreferences(context);
                    boolean hasAnonymousAccess = AppUtils.preferences.
                            getBoolean("anonymous", false);
                    String content;
                    // An anonymous session shows only the anonymous text and hides help, sign-in
                    // and create; otherwise the about text, help, sign-in and create are all
                    // shown.
                    if (hasAnonymousAccess) {
                        content = context.getString(R.string.od_one_anonymous);
                    }
                    else {
                        content = ""+context.getString(R.string.od_one_about);
                    }
                    descriptionText.setText(content);
                    helpText.setVisibility(hasAnonymousAccess ? 8 : 0);
                    signInButton.setText(context.getString(R.string.od_one_signin));
                    signInButton.setVisibility(hasAnonymousAccess ? 8 : 0);
                    manageAccountButton.setVisibility(8);
                    createAccountButton.setVisibility(hasAnonymousAccess ? 8 : 0);
                }

                // The outer layout is made visible only after one of the two states has been
                // applied.
                rootView.findViewById(R.id.odOneLayout).setVisibility(0);
            }
        }
        catch (Throwable throwable) { }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent();
        intent.setClass(getActivity(), OmcService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running; onStop undoes this bind.
        getActivity().bindService(intent, serviceConnection, 1);
        // The host activity must be an OmcActivity or this cast throws.
        OmcActivity activity = (OmcActivity)getActivity();
        activity.getSupportActionBar().setTitle(getString(R.string.menu_overdrive_one));
    }

    @Override
    public final void onStop() {
        // Unbinding happens before super.onStop, mirroring the bind done after super.onStart.
        StreamUtils.unbindServiceQuietly(getActivity(), serviceConnection);
        super.onStop();
    }
}

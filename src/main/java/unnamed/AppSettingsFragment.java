/*
 * Settings screen that fills switches, a history-count spinner, storage radio buttons, log
 * controls and the authorization status from preferences and the bound service. onStart binds the
 * service and onStop unbinds it. onResume installs a static message handler and a broadcast
 * receiver, which onPause removes, and fills the controls only if the service is already set. Each
 * switch and button gets a listener tagged with a small number that selects its action. Closing a
 * dialog refreshes the authorization status and the session state.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AppSettingsFragment extends Fragment implements DialogInterface.OnDismissListener
{
	 public View rootView;
	 public OmcActivity activity;
	 public Spinner historyCountSpinner;
	 public RadioGroup storageOptions;
	 public RadioButton deviceRadio;
	 public RadioButton sdCardRadio;
	 public RadioButton otherRadio;
	 public ArrayList<Integer> historyCounts = null;
	 public boolean signedIn = false;
	 public ProgressDialog progressDialog = null;
	 /**
	  * One handler shared by all instances; it exists only between onResume and onPause.
	  */
	 public static MessageHandler activeRef;
	 public OmcService service;
	 /**
	  * Both are created once per fragment so the same objects can later be unbound and
	  * unregistered.
	  */
	 public final OmcServiceConnection serviceConnection = new OmcServiceConnection(9, this);
	 public final DispatchReceiver settingsReceiver = new DispatchReceiver(2, this);
	 public TextView logDescription;
	 public Button sendLogButton;
	 public Button resetLogButton;
	 public String pendingAdobeId = null;
	 public String pendingAccountName = null;

	 /**
	  * Shows whether an account is authorized and sets the button's text and click action to
	  * match, then shows or hides the brightness control by device type. Failures in the status
	  * part are swallowed so the brightness part still runs.
	  */
	 public final void updateAdobeStatus()
	 {
		 try
		 {
			 TextView adobeStatus = (TextView)this.rootView.findViewById(R.id.adobeStatus);
			 Button adobeButton = (Button)this.rootView.findViewById(R.id.adobeButton);
			 OmcService service = this.service;
			 boolean anonymous = false;

			 String userName = null;
			 String message = null;

			 // Load the license state lazily; any failure leaves the user unauthorized
			 try
			 {
				 OmcService serviceContext = service.serviceInstance;

				 // The license state is loaded from storage only once and kept on the service for
				 // later calls.
				 if(service.licenseState == null)
				 {
					 service.licenseState = ActivationStore.loadKeyStore(serviceContext);
				 }

				 userName = service.licenseState.accountName;
			 }
			 catch(Throwable e)
			 {
			 }

			 // No account name, because none is stored or because loading failed, shows the
			 // authorize text and button.
			 if(userName == null)
			 {
				 adobeStatus.setText(R.string.settings_adobeId_authorize_description);
				 adobeButton.setText(R.string.settings_adobe_authorize_button);
			 }
			 else
			 {
	   			AppUtils.initPreferences(this.activity);
	   			anonymous = AppUtils.preferences.getBoolean("anonymous", false);

				// An account name containing the marker string selects the alternative account
				// label for the description.
				boolean overDriveAuthorized = userName.contains("OverDrive");
				String authorized = overDriveAuthorized ? this.getString(R.string.overdrive_acct) : this.getString(R.string.adobe_id);

			     // Anonymous activation uses a fixed message; otherwise the account label and the
			     // stored id fill the format string.
			     message = anonymous ? this.getString(R.string.settings_aonymous_deauthorize_description) : String.format(this.getString(R.string.settings_adobeId_deauthorize_description), authorized, AppUtils.getAdobeId(this.activity));

			     adobeStatus.setText(message);
				adobeButton.setText(R.string.settings_adobe_deauthorize_button);

				// The revoked dialog appears only for last-theme values 656 and 658 with a stored
				// token, and 658 also sets the warning flag.
				if(OmcActivity.lastTheme == 656 || OmcActivity.lastTheme == 658)
				{
					message = AppUtils.getOneToken(this.activity);

					if(message != null)
					{
						boolean oneWarning = OmcActivity.lastTheme == 658;

					     this.activity.sessionState.showDialog(DialogParcelUtils.showRevokedDialog(this.activity, activeRef, this.service, oneWarning));
					}
				}
			}

			// The listener receives the user name, which is null when unauthorized.
			adobeButton.setOnClickListener(new AdobeAuthClickListener(this, 0, userName));
		}
		catch(Throwable e)
		{
		}

		// Visibility 8 is View.GONE and 0 is View.VISIBLE, so the divider and brightness button
		// are hidden on tablets.
		this.rootView.findViewById(R.id.brightnessDivider).setVisibility(StorageUtils.isTablet() ? 8 : 0);

		Button button = (Button)this.rootView.findViewById(R.id.eBookSetBrightness);

		button.setVisibility(StorageUtils.isTablet() ? 8 : 0);

		button.setOnClickListener(new MenuClickListener(this, 2));
	}

	/**
	 * Shows the log file size, or an empty notice when the file is missing, empty or unreadable,
	 * and enables reset and send only when the size is above zero.
	 */
	public final void updateLogStatus()
	{
		if(this.logDescription != null)
		{
			long total = 0L;

			try
			{
				File resetStatus = AppUtils.getLogFile();

				if(resetStatus.exists())
				{
					total = resetStatus.length();
				}
			}
			catch(Throwable e)
			{
			}

			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
			// The size is shown in units of 1024 bytes with one decimal: 3584 bytes gives 3.5.
			String status = (total == 0) ? this.getString(R.string.settings_logempty) : String.format(this.getString(R.string.settings_logsize), decimalFormat.format(total / 1024F));
			String description = StringUtils.join(this.getString(R.string.settings_logdescription), " ", status);

			this.logDescription.setText(description);

			if(this.resetLogButton != null)
			{
				this.resetLogButton.setEnabled(total > 0);
			}

			if(this.sendLogButton != null)
			{
				this.sendLogButton.setEnabled(total > 0);
			}
		}
	}

	/**
	 * Sets a storage radio button's HTML label to the title with the free space or a not-available
	 * note, optionally followed by the path. The button is enabled only if the path exists and is
	 * writable.
	 */
	public final void updateStorageOption(RadioButton radioBtn, String path, String title, Boolean showPath)
	{
		String size = "";
		boolean enabled = false;
		long bytes = 0L;
		Context context = this.getActivity();

		try
		{
			File file = new File(path);

			if(file.exists() && file.canRead())
			{
				StatFs statFs = new StatFs(path);

				// Widened to long before multiplying so large volumes do not overflow int; a
				// missing or unreadable path leaves zero bytes.
				bytes = (long)statFs.getAvailableBlocks() * statFs.getBlockSize();
			}
		}
		catch(Throwable e)
		{
		}

		try
		{
			String sizeText = "GB";
			float numFree = bytes;

			// GB from 1073741824 bytes, KB below 1048576, MB in between: 5368709120 bytes is 5 GB
			// and 524288 bytes is 512 KB.
			if(bytes >= 1073741824)
			{
				numFree = bytes / 1073741824F;
			}
			else if(bytes < 1048576)
			{
				sizeText = "KB";
				numFree = bytes / 1024F;
			}
			else
			{
				sizeText = "MB";
				numFree = bytes / 1048576F;
			}

			// Uses the default locale's decimal separator and at most one fraction digit.
			NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

			format.setMaximumFractionDigits(1);

			size = format.format(numFree) + " " + sizeText + " " + context.getString(R.string.settings_storage_free);
		}
		catch(Throwable e)
		{
		}

		File file = new File(path);

		// Writability, not the free space read above, decides whether the option can be chosen.
		enabled = file.exists() && file.canWrite();

		size = StringUtils.concat("<b>", title, " (", enabled ? size : this.getString(R.string.settings_storage_notavailable), ")</b>");

		if(showPath)
		{
			size = size + "<br/><small>" + path + "</small>";
		}

		radioBtn.setText(Html.fromHtml(size));
		radioBtn.setEnabled(enabled);
		radioBtn.setGravity(Gravity.TOP);
		radioBtn.setClickable(enabled);
	}

	/**
	 * Fills every control from preferences and the service. Each switch's listener is attached
	 * after its initial state is set, so restoring that state does not fire it. rootView,
	 * historyCounts and service must be ready first, and onResume calls this only when the service
	 * is already set.
	 */
	public final void setupSettings()
	{
		try
	   		{
			// If the token cannot be read, signedIn stays false, which unchecks the auto-sync and
			// sync-notification switches.
			this.signedIn = OmcApplication.instance.hasAccessToken();
	   		}
	   		catch(Throwable e)
	   		{
	   		}
		this.updateAdobeStatus();

		String format = this.getResources().getString(R.string.settings_history_count_label);
		// Labels run parallel to historyCounts: index 0 gets the disabled label and the others
		// format their count, e.g. 25 for index 2.
		String[] items = new String[this.historyCounts.size()];

		items[0] = this.getResources().getString(R.string.settings_history_disabled);

		for(int i = 1; i < this.historyCounts.size(); i++)
		{
			items[i] = String.format(format, this.historyCounts.get(i));
		}

		this.historyCountSpinner = (Spinner)this.rootView.findViewById(R.id.historyCountSpinner);
		this.historyCountSpinner.setOnItemSelectedListener(new HistoryCountListener(0, this));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.historyCountSpinner.setAdapter(adapter);
		Integer value = AppUtils.getSyncHistorySetting(this.activity);

		// A stored value outside the list resets the spinner to index 2 and saves 25 as the new
		// setting.
		if(this.historyCounts.contains(value))
		{
			this.historyCountSpinner.setSelection(this.historyCounts.indexOf(value));
		}
		else
		{
			this.historyCountSpinner.setSelection(2);
			AppUtils.setSyncHistorySetting(this.activity, this.historyCounts.get(2));
		}

		boolean status = false;
		Switch toggle = (Switch)this.rootView.findViewById(R.id.kindleCheckBox);
		Boolean readInKindle = Boolean.FALSE;
		AppUtils.initPreferences(this.activity);
		try
		{
			readInKindle = AppUtils.preferences.getBoolean("readInKindle", false);
		}
		catch(Exception e)
		{
		}
		toggle.setChecked(readInKindle);
		SettingToggleListener listener = new SettingToggleListener(this, 3);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.nightModeCheckBox);
		AppUtils.initPreferences(this.activity);
		toggle.setChecked(AppUtils.preferences.getInt("epubColorScheme", 0) == 1);
		listener = new SettingToggleListener(this, 4);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.mobileDataCheckBox);
		// value is reused as a visibility: it stays 0 unless there is no connectivity manager, no
		// info for network type 0, or the lookup throws; 8 then hides the switch.
		value = 0;

		try
		{
			ConnectivityManager connectivityManager = this.service.connectivityManager;

			if(connectivityManager == null || connectivityManager.getNetworkInfo(0) == null)
			{
				value = 8;
			}
		}
		catch(Throwable e)
		{
			value = 8;
		}
		toggle.setVisibility(value);
		// The switch is checked when getMobileData returns false, the inverse of the stored value.
		toggle.setChecked(!AppUtils.getMobileData(this.activity));
		listener = new SettingToggleListener(this, 5);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.autoDownloadCheckBox);
		AppUtils.initPreferences(this.activity);
		toggle.setChecked(AppUtils.preferences.getBoolean("autoDownload", true));
		listener = new SettingToggleListener(this, 6);
		toggle.setOnCheckedChangeListener(listener);
		Button button = (Button)this.rootView.findViewById(R.id.buttonPrivacyPolicy);
		MenuClickListener clickListener = new MenuClickListener(this, 1);
		button.setOnClickListener(clickListener);
		toggle = (Switch)this.rootView.findViewById(R.id.autoSyncCheckBox);
		// Auto sync shows as on only while signed in, whatever value is stored.
		toggle.setChecked(this.signedIn && AppUtils.getAutoSync(this.activity));
		listener = new SettingToggleListener(this, 7);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.showReturnPrompt);
		Boolean returnPrompt = Boolean.TRUE;
		AppUtils.initPreferences(this.activity);
		try
		{
			returnPrompt = AppUtils.preferences.getBoolean("returnPrompt", true);
		}
		catch(Exception e)
		{
		}
		toggle.setChecked(returnPrompt.booleanValue());
		listener = new SettingToggleListener(this, 8);
		toggle.setOnCheckedChangeListener(listener);	
		status = false;

		try
	   		{
			status = Build.BRAND.equalsIgnoreCase("chromium");
	   		}
	   		catch(Throwable e)
	   		{
	   		}
		// status is true unless the device brand matched the name checked above; in that case the
		// external-auth switch is disabled and dimmed to half opacity.
		status = !status;
		this.rootView.findViewById(R.id.externalAuthDescription).setAlpha(status ? 1.0f : 0.5f);
		toggle = (Switch)this.rootView.findViewById(R.id.externalAuthCheckBox);
		toggle.setEnabled(status);
		toggle.setAlpha(status ? 1.0f : 0.5f);
		AppUtils.initPreferences(this.activity);
		status = AppUtils.preferences.getBoolean("extAuth", false);
		toggle.setChecked(status);
		listener = new SettingToggleListener(this, 9);
		toggle.setOnCheckedChangeListener(listener);
		button = (Button)this.rootView.findViewById(R.id.clearSocial);
		button.setText(this.getString(R.string.settings_social_clear));
		button.setEnabled(true);
		clickListener = new MenuClickListener(this, 0);
		button.setOnClickListener(clickListener);
		toggle = (Switch)this.rootView.findViewById(R.id.notifyDownloadProgressCheckBox);
		status = true;
		AppUtils.initPreferences(this.activity);
		try
		{
			status = AppUtils.preferences.getBoolean("notifyDownloadProgress", true);
		}
		catch(Exception e)
		{
		}
		toggle.setChecked(status);
		listener = new SettingToggleListener(this, 0);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.notifyDownloadCompleteCheckBox);
		status = AppUtils.getNotifyDownloadComplete(this.activity);
		toggle.setChecked(status);
		listener = new SettingToggleListener(this, 1);
		toggle.setOnCheckedChangeListener(listener);
		toggle = (Switch)this.rootView.findViewById(R.id.notifySyncCheckBox);
		// Sync notifications also show as off when signed out.
		status = this.signedIn ? AppUtils.getNotifySync(this.activity) : false;
		toggle.setChecked(status);
		listener = new SettingToggleListener(this, 2);
		toggle.setOnCheckedChangeListener(listener);
		this.logDescription = (TextView)this.rootView.findViewById(R.id.logDescription);
		this.resetLogButton = (Button)this.rootView.findViewById(R.id.resetLog);
		clickListener = new MenuClickListener(this, 3);
		this.resetLogButton.setOnClickListener(clickListener);
		this.sendLogButton = (Button)this.rootView.findViewById(R.id.sendLog);
		clickListener = new MenuClickListener(this, 4);
		this.sendLogButton.setOnClickListener(clickListener);
		// The log status runs last because it uses the log views and buttons found just above.
		this.setupStorageOptions();
		this.updateLogStatus();
	}

	/**
	 * Labels each storage option that exists, decides which extra options to show, then checks the
	 * radio button matching the saved storage setting.
	 */
	public final void setupStorageOptions()
	{
		if(this.deviceRadio != null)
		{
			File filesPath = this.getActivity().getFilesDir();

			if(filesPath != null)
			{
				this.updateStorageOption(this.deviceRadio, filesPath.getAbsolutePath(), this.getString(R.string.storage_device), false);
			}
		}

		if(this.sdCardRadio != null)
		{
			String path = StorageUtils.getSdCardPath(this.getActivity());

			this.updateStorageOption(this.sdCardRadio, path, this.getString(R.string.storage_external), true);
			// An empty SD card path hides that option.
			this.sdCardRadio.setVisibility((path.length() > 0) ? View.VISIBLE : View.GONE);
		}

		if(this.otherRadio != null)
		{
			String path = StorageUtils.getOtherStoragePath(this.getActivity());

			this.updateStorageOption(this.otherRadio, path, this.getString(R.string.storage_other), true);

			File filesPath = this.getActivity().getExternalFilesDir(null);

			// Stays 8 (View.GONE) unless an external files directory exists and the other path is
			// non-empty and differs from it, ignoring case.
			int value = 8;

			if(filesPath != null)
			{
				if(path.length() > 0)
				{
					if(!path.equalsIgnoreCase(filesPath.getAbsolutePath()))
					{
						value = View.VISIBLE;
					}
				}
			}

			this.otherRadio.setVisibility(value);
		}

		// The listener is attached before check(), so selecting the saved option can already
		// invoke it.
		this.storageOptions.setOnCheckedChangeListener(new StorageOptionListener(this, 2));
		int value = AppUtils.getStorageSetting(this.activity);
		int view = StringUtils.getRadioId(value);

		this.storageOptions.check(view);
	}

	/**
	 * Shows a cancelable, indeterminate progress dialog only while the activity is not finishing
	 * and the fragment is visible; otherwise progressDialog keeps its previous value.
	 */
	public final void showProgress(String value)
	{
		Activity activity = this.getActivity();

		if(activity != null)
		{
			if(!activity.isFinishing() && this.isVisible())
			{
				this.progressDialog = new ProgressDialog(activity);
				this.progressDialog.setMessage(value);
				this.progressDialog.setIndeterminate(true);
				this.progressDialog.setCancelable(true);
				this.progressDialog.show();
			}
		}
	}

	public AppSettingsFragment()
	{
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.onCreate(savedInstanceState);
		this.activity = (OmcActivity)this.getActivity();
		this.rootView = inflater.inflate(R.layout.fragment_app_settings, container, false);

		// Allowed history sizes; index 0 stands for the disabled option and index 2 is the
		// fallback default.
		this.historyCounts = new ArrayList<Integer>();
		this.historyCounts.add(0);
		this.historyCounts.add(10);
		this.historyCounts.add(25);
		this.historyCounts.add(50);
		this.historyCounts.add(100);

		this.storageOptions = (RadioGroup)this.rootView.findViewById(R.id.storageOptions);
		this.deviceRadio = (RadioButton)this.rootView.findViewById(R.id.radioDevice);
		// The buttons get ids 0, 1 and 2 in place of their layout ids, so these numbers are what
		// the group reports and checks.
		this.deviceRadio.setId(0);
		this.sdCardRadio = (RadioButton)this.rootView.findViewById(R.id.radioSdCard);
		this.sdCardRadio.setId(1);
		this.otherRadio = (RadioButton)this.rootView.findViewById(R.id.radioOther);
		this.otherRadio.setId(2);

		return this.rootView;
	}


	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// Any dismissed dialog refreshes the status and the shared session state.
		this.updateAdobeStatus();
		this.activity.sessionState.refresh();
	}

	@Override
	public final void onPause()
	{
		if(AppSettingsFragment.activeRef != null)
		{
			// Passing null removes every pending callback and message before the static reference
			// is cleared.
			AppSettingsFragment.activeRef.removeCallbacksAndMessages(null);
			AppSettingsFragment.activeRef = null;
		}

		// Pairs with the registration made in onResume.
		StreamUtils.unregisterReceiver(this.getActivity(), this.settingsReceiver);
		super.onPause();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// The handler reaches the fragment through a weak reference, so the static field does not
		// keep it alive.
		MessageHandler handler = new MessageHandler(2);
		handler.target = new WeakReference<>(this);
		AppSettingsFragment.activeRef = handler;

		OmcActivity activity = (OmcActivity)this.getActivity();

		if(activity != null)
		{
			// Listens for the activation broadcast action only while resumed.
			ReceiverCompat.registerReceiver(activity, this.settingsReceiver, new IntentFilter("com.brivavan.mobile.android.mediaconsole.OneActivationGet"), 2);
		}

		// Without a set service, the controls are not filled here.
		if(this.service != null)
		{
			this.setupSettings();
		}

		activity.getSupportActionBar().setTitle(this.getString(R.string.menu_app_settings));
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		Intent bindIntent = new Intent();

		bindIntent.setClass(this.getActivity(), OmcService.class);
		// BIND_AUTO_CREATE starts the service if needed; onStop unbinds with the same connection
		// object.
		this.getActivity().bindService(bindIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public final void onStop()
	{
		StreamUtils.unbindService(this.getActivity(), this.serviceConnection);
		super.onStop();
	}
}

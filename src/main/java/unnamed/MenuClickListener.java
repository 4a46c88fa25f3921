/*
 * Handles a click on a settings entry, and the action code fixed at construction chooses what
 * happens. Codes 0 to 3 confirm clearing cookies, open the privacy policy URL, reset the stored
 * screen brightness or delete the log file. Every other code builds a feedback email holding a
 * device information block and the current log file's text, and offers it through a chooser when
 * some app can handle it. When no app can, the same text is shown in a dialog so the user can
 * still see it. All branches work through the fragment's host activity, its session state and the
 * shared AppUtils preferences and log file.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.OmcMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Branch selector read on each click: 0 clears cookies, 1 opens the privacy policy, 2 resets
     * brightness, 3 deletes the log, and any other value sends feedback email.
     */
    public final int action;
    /**
     * Supplies the host activity, strings and service used by the branches, and refreshes the log
     * status after a deletion.
     */
    public final AppSettingsFragment fragment;

    public MenuClickListener(final AppSettingsFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0: {
                final FragmentActivity activity = fragment.getActivity();
                // The dialog is shown by show() first, and the returned dialog is then handed to
                // the session state. Yes runs ClearCookiesListener with the fragment's service; No
                // only dismisses the dialog.
                fragment.activity.sessionState.showDialog(new AlertDialog.Builder(activity).
                        setIcon(R.mipmap.ic_launcher).
                        setTitle(activity.getString(R.string.app_name)).
                        setMessage(activity.getString(R.string.dialog_clear_cookies)).
                        setPositiveButton(R.string.yes, new ClearCookiesListener(fragment.service, activity)).
                        setNegativeButton(R.string.no, null).
                        show());
                break;
            }
            case 1: {
                // Opens the privacy policy address from resources, passing null as the third
                // argument.
                ActivationStore.openUrl(fragment.activity, fragment.getString(R.string.url_privacy_policy), null);
                break;
            }
            case 2: {
                // Preferences must be initialised first, because the editor is taken from the
                // static AppUtils.preferences.
                AppUtils.initPreferences(fragment.activity);
                final SharedPreferences.Editor editor = AppUtils.preferences.edit();
                // Writes 0 as the reset value. apply() saves asynchronously, so the toast can
                // appear before the value reaches disk.
                editor.putInt("screenBrightness", 0);
                editor.apply();
                ToastHelper.showToast(fragment.activity, fragment.getString(R.string.brightness_reset), false);
                break;
            }
            case 3: {
                try {
                    // This relies on getLogFile() filling AppUtils.logFile. If it does not, the
                    // delete throws and the catch swallows it.
                    if (AppUtils.logFile == null) AppUtils.getLogFile();
                    AppUtils.logFile.delete();
                    // Runs only if delete() returned without throwing. A throw skips this line and
                    // leaves the reference set.
                    AppUtils.logFile = null;
                } catch (final Throwable deletex) {
                }
                // Runs whether or not the deletion worked, so the displayed log status is
                // refreshed in both cases.
                fragment.updateLogStatus();
                break;
            }
            default: {
                final OmcActivity activity = fragment.activity;

                // Set up the email intent (don't set the body, yet)
                final String subject = activity.getString(R.string.menu_feedback_subject) + "  ["
                        + AppInfoUtils.getAppVersionName(activity) + "]";
                String Model = Build.MODEL;
                String Device = Build.DEVICE;
                String Brand = Build.BRAND;
                String Build_Display = Build.DISPLAY;
                String Android_Version_Release = Build.VERSION.RELEASE;
                // The body opens with three newlines, leaving empty lines at the top. Then comes a
                // [Device Information] block with model, device, brand and display build, and
                // finishDeviceInfo adds the Android release and a trailing "\n\n".
                String body = StringUtils.finishDeviceInfo(StringUtils.concatToBuilder("\n\n\n[Device Information]\nModel: ", Model, "\nDevice: ", Device, "\nBrand: ").append(Brand).append("\nAndroid Build: ").append(Build_Display).append("\nAndroid Version: "), Android_Version_Release, "\n\n");
                final Uri uri = Uri.fromParts("mailto", activity.getString(R.string.menu_feedback_address), null);
                final Intent emailIntent = new Intent(Intent.ACTION_SEND, uri);
                // The subject is the feedback subject string, two spaces and the version in
                // brackets. For example, version 2.4 gives "<subject>  [2.4]".
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                String addressArray[] = new String[]{activity.getString(R.string.menu_feedback_address)};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, addressArray);
                // Intent.setType clears the mailto data set in the constructor. The recipient
                // therefore comes from EXTRA_EMAIL, and the message/rfc822 type decides which apps
                // match.
                emailIntent.setType("message/rfc822");
                final String markerSupplement = "[" + activity.getString(R.string.menu_feedback_logheader) + "]\n";
                // The header line marks where the log text starts, and it is added even when no
                // log is read.
                body += markerSupplement;

                // Build the captive log content
                final StringBuilder logContentsBuilder = new StringBuilder();
                BufferedReader logReader = null;
                try {
                    final File logFile = AppUtils.getLogFile();
                    // A missing or empty file leaves the builder empty, so the body ends right
                    // after the header.
                    if (logFile.exists() && logFile.length() > 0) {
                        final FileInputStream fis = new FileInputStream(logFile);
                        logReader = new BufferedReader(new InputStreamReader(fis));
                        String inputLine;
                        // readLine strips line terminators, so each line gets the platform
                        // separator added back.
                        final String NEWLINE = System.getProperty("line.separator");
                        while ((inputLine = logReader.readLine()) != null) {
                            logContentsBuilder.append(inputLine);
                            logContentsBuilder.append(NEWLINE);
                        }
                    }
                } catch (final Exception exn) {
                    // Any failure, including a null from getLogFile(), is logged at level 3. The
                    // lines read before the error stay in the body.
                    AppUtils.writeLog(3, "LogError", exn.getMessage());
                } finally {
                    if (logReader != null) try {
                        // Closing the reader also closes the wrapped file stream; errors on close
                        // are ignored.
                        logReader.close();
                    } catch (final Exception ignoredClose) {
                    }
                }

                // Insert the log (possibly empty) into the body
                final String logContents = logContentsBuilder.toString();
                body += logContents;

                // Complete the email
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                PackageManager packManager = activity.getPackageManager();
                final List<ResolveInfo> resolvedActivities = packManager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // The chooser starts only when at least one activity matches with
                // MATCH_DEFAULT_ONLY. A null or empty result falls through to the dialog.
                if (resolvedActivities != null && resolvedActivities.size() > 0) {
                    activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.menu_help_email_sendWith_title)));
                } else {
                    final OmcMessage NO_EMAIL = new OmcMessage();
                    NO_EMAIL.success = Boolean.FALSE;
                    // The feedback address is formatted into the error text, followed by a blank
                    // line and the full body, so the device details and log still reach the user.
                    NO_EMAIL.text = String.format(activity.getString(R.string.error_no_email_apps), activity.getString(R.string.menu_feedback_address));
                    NO_EMAIL.text = StringUtils.joinWithSeparator(NO_EMAIL.text, "\r\n\r\n", body);
                    final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.messageservice_dialog, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher).setTitle(activity.getResources().getText(R.string.app_name)).setView(view);
                    Uri messageUrl = null;
                    try {
                        // A parse failure is swallowed and leaves messageUrl null, which selects
                        // the single OK button layout below.
                        messageUrl = Uri.parse(NO_EMAIL.url);
                    } catch (final Exception ignoredParseUrl) {
                    }
                    final AlertDialog dialog = builder.create();
                    ((TextView) view.findViewById(R.id.messageNotes)).setText(NO_EMAIL.text);
                    ((TextView) view.findViewById(R.id.messagePrompt)).setVisibility((messageUrl == null) ? View.GONE : View.VISIBLE);
                    // With no URL, the prompt view is hidden and only OK is offered. With a URL,
                    // Yes hands it to DeleteConfirmListener with code 5 and No uses
                    // DialogButtonListener(1).
                    if (messageUrl == null) {
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.ok), new DialogButtonListener(0));
                    } else {
                        final DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(activity, 5, messageUrl.toString());
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.yes), deleteConfirmListener);
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.no), new DialogButtonListener(1));
                    }
                    dialog.show();
                    // As in case 0, the dialog is shown before it is passed to the session state.
                    activity.sessionState.showDialog(dialog);
                }
            }
        }
    }
}

/*
 * Handles a tap in a list dialog in one of two modes fixed by the constructor. Mode 0 saves the
 * chosen font size and mode 1 saves the chosen screen timeout, each to shared preferences, before
 * the supplied Message is sent to its target.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener
{
	public final int mode;
	public final AlertDialog dialog;
	public final ListAdapter adapter;
	public final Activity activity;
	public final Message message;

	public DialogItemClickListener(AlertDialog dialog,
							FontSizeAdapter adapter,
							Activity activity,
							Message message)
	{
		// Mode 0 needs a FontSizeAdapter, because onItemClick casts the adapter back to read its
		// sizes array.
		mode = 0;
		this.dialog = dialog;
		this.adapter = adapter;
		this.activity = activity;
		this.message = message;
	}

	public DialogItemClickListener(ScreenTimeoutAdapter adapter,
							Activity activity,
							Message message,
							AlertDialog dialog)
	{
		mode = 1;
		this.adapter = adapter;
		this.activity = activity;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		switch (mode)
		{
			case 0:
				dialog.dismiss();

				final int fontSize = ((FontSizeAdapter) adapter).sizes[position];
				AppUtils.initPreferences(activity);
				final SharedPreferences.Editor editor = AppUtils.preferences.edit();
				editor.putInt("epubFontSize", fontSize);
				editor.apply();
				String.valueOf(fontSize);
				message.sendToTarget();
				break;

			default:
				// Every mode other than 0 lands here. The adapter item at the position must be an
				// Integer; it is stored and also passed on in arg1.
				final Integer timeout = (Integer) adapter.getItem(position);
				AppUtils.initPreferences(activity);
				final SharedPreferences.Editor editor1 = AppUtils.preferences.edit();
				editor1.putInt("screenTimeout", timeout);
				editor1.apply();
				String.valueOf(timeout);
				message.arg1 = timeout;
				message.sendToTarget();
				// The dialog is dismissed only after the message is sent, and a failure while
				// dismissing is swallowed.
				try
				{
					dialog.dismiss();
				}
				catch (Throwable ignore)
				{
				}
				break;
		}
	}
}

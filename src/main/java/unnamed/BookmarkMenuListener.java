/*
 * Handles a tap on one entry of a bookmark's popup menu. The tapped view's tag carries the
 * bookmark. The popup is closed and a dialog is shown: a delete confirmation for action 0, or a
 * rename box for any other action. The positive button hands the actual work to a ClickHandler,
 * and the finished dialog is passed to the activity's session state.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;

public final class BookmarkMenuListener implements View.OnClickListener 
{
	/**
	 * Picks the menu entry: 0 means delete, and every other value means rename.
	 */
	public final int action;
	public final BookmarkAdapter host;	
	public final PopupWindow popup;
	
	public BookmarkMenuListener(BookmarkAdapter creator, PopupWindow window, int action)
	{
		this.action = action;
		this.host = creator;
		this.popup = window;
	}
	
	@Override
	public void onClick(View v) 
	{		
		switch(action)
		{
		case 0:
		{
			// The view's tag must hold a BookmarkNugget, otherwise the cast throws.
			final BookmarkNugget bookmark = (BookmarkNugget) v.getTag();
			popup.dismiss();
			
			AlertDialog dialog = new AlertDialog.Builder(host.activity)
			.setIcon(R.mipmap.ic_launcher)
			.setTitle(bookmark.title)
			.setMessage(host.activity.getResources().getText(R.string.dialog_delete_bookmark))
			.setPositiveButton(R.string.yes, new ClickHandler(
				host.service, bookmark.id, host.media, 0))
			.setNegativeButton(R.string.no, null)
			.show();
			
			host.activity.sessionState.showDialog(dialog);			
		}
		break;
		default:
		{
			final BookmarkNugget bookmark = (BookmarkNugget) v.getTag();
			popup.dismiss();
			
			Dialog dialog = null;
				
			// Without a service no rename dialog is built, so dialog stays null and null is what
			// reaches showDialog below.
			if (null != host.service) 
			{
				View bookmarkView = host.activity.getLayoutInflater().inflate(R.layout.bookmark_rename, null);
				EditText text = (EditText)bookmarkView.findViewById(R.id.bookmarkName);			
				text.setText(bookmark.title);
					
				ClickHandler positive = new ClickHandler(text,
						bookmark, host.service);
				dialog = new AlertDialog.Builder(host.activity)
					.setIcon(R.mipmap.ic_launcher)
					.setTitle(R.string.dialog_rename_bookmark_title)
					.setView(bookmarkView)
					.setPositiveButton(host.activity.getString(R.string.ok), positive)
					.setNegativeButton(R.string.cancel, null)
					.create();
				
				// A touch outside the dialog does not close it, so a stray tap cannot discard the
				// typed name.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			host.activity.sessionState.showDialog(dialog);
		}
		break;
		}
	}
 
}

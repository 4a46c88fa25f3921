/*
 * Broadcast receiver tied to one activity and to an event type fixed at construction. Each
 * broadcast runs that type's action: rebuilding the drawer, refreshing the drawer list, or showing
 * a message taken from the intent's extras as a dialog or a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public final class ActivityEventReceiver extends BroadcastReceiver
{
  public final int eventType;
  public final OmcActivity activity;

  public ActivityEventReceiver(OmcActivity activity, int eventType)
  {
     super();
     this.eventType = eventType;
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {	  
    // The event type never changes after construction, so a given receiver always takes the same
    // branch, whatever intent arrives.
    switch(this.eventType)
    {
	    case 0:
	      this.activity.setupDrawer(true);
	      break;
	    case 1:
		  RecyclerView recyclerView = this.activity.drawerList;
		  	  
		  // The list or its adapter may not exist yet; in that case nothing is refreshed.
		  if(recyclerView != null)
		  {			  
			  RecyclerView.Adapter adapter = recyclerView.getAdapter();
				  
		     if(adapter != null)
		     {
		    	 adapter.notifyDataSetChanged();
		     }
		  }

		  break;
	    default:
	      int theme = OmcActivity.lastTheme;

	      try
	  	  {
	  		// A broadcast with no extras gets null from getExtras(), which throws here and is
	  		// caught below.
	  		String message = intent.getExtras().getString("message");
	  		boolean showDialog = intent.getExtras().getBoolean("showAsDialog", true);
	  		int errorId = intent.getExtras().getInt("errorId", -1);
	  		int mediaId = intent.getExtras().getInt("mediaId", -1);

	  		// Error 3016 with a media id of 0 or more (-1 is the default when absent) loads that
	  		// media and asks a yes/no question, passing the loaded item to the positive listener.
	  		if(errorId == 3016 && mediaId > -1)
	  		{
	  			ConsoleController sessionState = this.activity.sessionState;
	  			OmcActivity activity = this.activity;
	  			MediaNugget nugget = activity.service.loadMedia(mediaId);
				AlertDialog dialog = new AlertDialog.Builder(this.activity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.dialog_epubZipErrorTitle).setMessage(R.string.dialog_epubZipErrorMessage).setPositiveButton(R.string.yes, new EpubZipPositiveListener(activity, nugget, 0)).setNegativeButton(R.string.no, new EpubZipNegativeListener(activity, 1)).show();

				sessionState.showDialog(dialog);
	  		}
	  		else
	  		{
				AlertDialog alertDialog = AdeptUtils.showErrorDialog(this.activity, message, null, null);

				if (alertDialog != null)
				{
					this.activity.sessionState.showDialog(alertDialog);
				}
				else
				{
					// Only when no error dialog was produced does showAsDialog, true by default,
					// choose between a message dialog and a short toast placed 100 pixels below
					// centre.
					if (showDialog)
					{
						this.activity.sessionState.showDialog(DialogParcelUtils.showMessageDialog(this.activity, message));
					}
					else
					{
						Toast toast = Toast.makeText(this.activity, message, 0);
						toast.setGravity(Gravity.CENTER, 0, 100);
						toast.show();
					}
				}
	  		}
	  	  }
	  	  catch(Throwable e)
	  	  {
	  		  // Any failure, including missing extras, is logged under code 1114 and the broadcast
	  		  // is dropped.
	  		  AppUtils.logError(1114, e);
	  	  }
	      break;
    }
  }
}

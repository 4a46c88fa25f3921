/*
 * Runs one background sync of bookmarks and sources between the local library and a cloud account
 * through CloudSyncHelper. doInBackground unpacks positional parameters, checks the network and
 * the stored credential, then picks refreshMedia, refreshSourceList or both from mAction; these
 * call refreshBookmarks and refreshSources. Failures are caught and kept in the shared error field
 * rather than thrown. onPostExecute then runs on the main thread: it acts on that error, may
 * restore a bookmark and start playback, and always updates the sync state and the notifications.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.github.scribejava.core.model.OAuth2AccessToken;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderLarge;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Synchronizes bookmarks and sources with the cloud in the background.
 */
public final class BookmarkSyncTask extends AsyncTask<Object, Integer, Boolean>
{
	/**
	 * Set from the task parameters in doInBackground and null until then; onPostExecute reads the
	 * same values.
	 */
	public Context				context 			= null;
	public OmcService			service				= null;
	/**
	 * Holds the last Throwable caught by the refresh methods, so a later failure replaces an
	 * earlier one; onPostExecute reports only this one.
	 */
	public Throwable			error				= null;
	/**
	 * Created only after the network check passes, so the refresh methods depend on doInBackground
	 * having reached that point.
	 */
	public CloudSyncHelper		syncer				= null;
	/** The operation mode */
	public int					mode				= 88734674;
	/** The action scope: media, sources or both */
	public int					mAction				= 99999111;
	/**
	 * Passed to getAllMedia when no single item is targeted.
	 */
	public Boolean				wifiOnly 			= false;
	/** True if sync progress is reported */
	public Boolean 				showProgress		= false;
	
	/**
	 * When non-null, the request is to synchronize only the specified object.
	 */
	public MediaNugget			 mediaNugget 		= null;
	/** @see #mediaNugget */
	public SourceNugget			 sourceNugget 		= null;

	///////////////////////////////////////////////////////////////////////////
	public final void refreshBookmarks( MediaNugget _orPart )
	{
		try
		{
			ArrayList<BookmarkNugget> 	mb 			= null;
			
			// The labeled block lets break OUT skip appending the last bookmark while still
			// pushing the bookmarks loaded first.
			OUT: if( _orPart != null )
			{
				mb 			= service.loadBookmarks( _orPart.sequence, true );
				
				// The last bookmark is appended only when it exists, is not deleted and has a
				// position of 0 or more; a position of -1, for example, leaves it out.
				BookmarkNugget	bmLast 		= service.loadBookmark( _orPart.sequence );
				
				if( bmLast == null 
				|| bmLast.position <= -1
				|| bmLast.deleted )
				break OUT;
				
				mb.add( bmLast );
			}
			else
			{
				try
				{
					// With no target item, every unsynced bookmark in the library database is
					// pushed.
					mb = service.libraryDatabase.listUnsyncedBookmarks();
				}
				catch ( Exception e )
				{
					// Logs and reports code 1005 with the localized message.
					AppUtils.logError( 1005, e );
					String message = service.serviceInstance.getResources().getString( R.string.error_getAllBookmarks );
					ActivationStore.reportError( service.serviceInstance, message, e, 1005 );
					mb = null;
				}
			}
			
			// A failed push stops the rest and is only printed, so onPostExecute never sees
			// bookmark push failures.
			for( BookmarkNugget bm : mb )
			{			
	            syncer.pushBookmark( bm );
			} // for mb
		}
		catch(Throwable e){
            e.printStackTrace();
		}
	} // refreshBookmarks
	
	///////////////////////////////////////////////////////////////////////////
	public final void refreshSources()
	{
		try 
		{
			ArrayList<SourceNugget> 	sources 	= new ArrayList<>();
			// A single targeted source replaces the full list from getAllMediaList(false).
			if( sourceNugget != null ) 
				sources.add( sourceNugget );
			else
				sources = service.getAllMediaList( false );
			
			for( SourceNugget source : sources )
			{
				// Each source has its own try, so one failure does not stop the others.
				try
				{
					// Visible sources are updated in the cloud and hidden ones are deleted there.
					if( source.display )
					{
						syncer.updateSource( source );
					}
					else
					{
						syncer.deleteSource( source );
					}
				}
				catch (Throwable e)
				{
					error = e;
				}
			}
		}
		catch (Throwable e)
		{
			error = e;
		}
	} // refreshSources

	///////////////////////////////////////////////////////////////////////////
	public final void refreshMedia()
	{
		try
		{
			ArrayList<MediaNugget> 	parts 		= null;
			
			// Mode 88734676 skips pulling and only pushes bookmarks.
			if( mode != 88734676 ) 
			{
				if( mediaNugget != null )
				{
					parts = new ArrayList<>();
					parts.add( mediaNugget );
				}
				else
				{
					parts = service.getAllMedia( "Recent", wifiOnly );
				}
				
				// Process all synced parts
				
				for ( int i = 0; i < parts.size(); i++ )
				{
					MediaNugget  part = parts.get(i);
					
					// Progress indication
					
					if( showProgress )
					{
						// When the app is initialized the sync notification is refreshed;
						// otherwise a count is shown, e.g. the third of five parts shows 3 of 5.
						if( OmcApplication.initialized ) 
						    ActivationStore.updateSyncNotification( context, service, null, true );
						else    
						    ActivationStore.updateSyncProgress( context, i + 1, parts.size() );
					}
						
					// Pull failures are ignored per part so that the loop goes on to the next one.
					try
					{
						syncer.pullBookmarks( part );
					}
					catch ( Throwable e )
					{
					}
					
					// Modes 88734674 and 88734678 also push bookmarks after each pull, passing the
					// task's target item rather than the current part.
					if( mode == 88734674 || mode == 88734678 )
						refreshBookmarks( mediaNugget );
	
				} // for parts
				
		        // Sent once after all parts, so listeners reload only one time.
		        Intent intent = new Intent();
	            intent.setAction( "com.brivavan.mobile.android.mediaconsole.BookmarkCreatedEvent" );
		
				context.sendBroadcast( intent );
			}
			else
			{
				if( showProgress )
				{
					if( OmcApplication.initialized ) 
					    ActivationStore.updateSyncNotification( context, service, null, true );
					else    
						ActivationStore.updateSyncProgress( context, 1 , 1 );
				}
				
				refreshBookmarks( mediaNugget );

			}
		}
		catch ( Throwable e )
		{
			error = e;
		}
	} // refreshMedia
	
	///////////////////////////////////////////////////////////////////////////
	public final void refreshSourceList()
	{
		try 
		{
			// Local sources are pushed to the cloud first in modes 88734676 and 88734674.
			if( mode == 88734676 || mode == 88734674 )
			{
				refreshSources();
			}
				
			if( mode != 88734676 )
			{
				// Formatting with an empty string fills the URL's placeholder.
				JSONObject 					resultObject 	= syncer.fetchJson( String.format( OverDriveOAuthApi.sourcesUrl, "" ) );
				ArrayList<SourceNugget> 	cloudList 	= 	CloudSyncHelper.parseSources( (OmcService) syncer.omcService, resultObject );
				ArrayList<SourceNugget> 	localList 	= 	service.getAllMediaList( true );
				
				// Process all
				
				for(SourceNugget localBean : localList)
				{
					// Every local source is hidden and saved before any cloud source is saved, so
					// a source absent from the cloud list ends up hidden. Saving the cloud list
					// afterwards writes its values last.
					localBean.display = false;
					service.saveSource( localBean, false, false );
				}
	
				for(SourceNugget clientBean : cloudList)
				{
					service.saveSource( clientBean, false, false );
				} 
	
				context.sendBroadcast(new Intent( "com.brivavan.mobile.android.mediaconsole.SourceListChangeEvent" ));
			}
			

		}
		catch ( Throwable e )
		{
			error = e;
		}
	} // refreshSourceList
	
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final Boolean doInBackground( Object... _params )
	{
		try
		{
			// Indexes 0 to 3 are required; a shorter array or a wrong type throws, and the error
			// lands in error.
			context = (Context)_params[ 0 ];
			service = (OmcService)_params[ 1 ];
			
			mode 	= (Integer)_params[ 2 ];
			mAction	= (Integer)_params[ 3 ];
			
			// Optional params

			if( _params.length > 4 && _params[ 4 ] != null )
			{
				// The exact class is compared, so a subclass of either type is not taken as a
				// target.
				Class<?> paramClass = _params[ 4 ].getClass();
				
				if( paramClass.equals(MediaNugget.class) )
					mediaNugget = (MediaNugget)_params[ 4 ];
				
				if( paramClass.equals(SourceNugget.class) )
					sourceNugget = (SourceNugget)_params[ 4 ];
			}
			
			if( _params.length > 5 && _params[ 5 ] != null )
			{
				wifiOnly = (Boolean)_params[ 5 ];
            }

            // Without a service or a network nothing syncs, yet true is still returned and
            // onPostExecute still runs.
            if( service != null && service.checkNetworkConnected() ){

			    showProgress	= AppUtils.getNotifySync( context );

				if( mode != 88734676 )
				{
					// Since Android 8.0 implicit broadcasts mostly don't reach manifest receivers,
					// so on those versions the same intent is sent again, addressed to the widget
					// provider.
					Intent intent = new Intent( "com.brivavan.mobile.android.mediaconsole.OneSyncStarted" );
                    context.sendBroadcast( intent );

                    // Refresh AppWidget
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setClass(context, OmcAppWidgetProviderLarge.class);                            	
                        context.sendBroadcast( intent );
                    }
                    
                    // An audiobook target is marked as syncing on the media controller, and
                    // onPostExecute clears the flag.
                    if( mediaNugget != null &&
                        mediaNugget.kind.equals( MediaType.Audiobook ) )
                    {
                    	if( OmcApplication.mediaController != null )
                    	{
                    		OmcApplication.mediaController.syncing = true;
                    		
                    		if( mediaNugget != null  
                    		&&  mediaNugget.kind.equals( MediaType.Audiobook ) )
                    		    OmcApplication.mediaController.updateMetadata( mediaNugget );
                    	}
                    }
                }
				
				syncer = new CloudSyncHelper( context, service ); 
				
				// Syncing happens only with a credential; the mAction checks are independent, and
				// 99999111 runs media before the source list.
				if( (OAuth2AccessToken) syncer.credential != null ) 
				{
					if( mAction == 99999111 )
					{
						try 
						{
							refreshMedia();
							refreshSourceList();
						}
						catch ( Throwable e )
						{
	   						;
						}
					}
						
					if( mAction == 99999112 )
					{
						refreshMedia();
					}
	
					if( mAction == 99999113 )
					{
						refreshSourceList();
					}
					
					if( mAction == 99999114 )
					{
						try
						{
							ArrayList<SourceNugget> sources = new ArrayList<>();
							
							AgentTest.run();
							throw null;
						}
						catch(Throwable e)
						{
	                        e.printStackTrace();
						}
					}
				}
			}
		}
		catch(Throwable e)
		{ 
			error = e;
		}

		// The result is always true; success or failure is signalled through error instead.
		return true;
		
	} // doInBackground

	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void onPostExecute( Boolean _result )
	{
        try 
        {
        	// Show sync not in progress for item
        	
			if( mode != 88734676 )
			{
		        if( mediaNugget != null &&
		            mediaNugget.kind.equals(MediaType.Audiobook) )
		        {
	        	    if( OmcApplication.mediaController != null )
		    	    {
			    	    OmcApplication.mediaController.syncing = false;

			    	    if( mediaNugget != null  
	            		&&  mediaNugget.kind.equals( MediaType.Audiobook ) )
        		            OmcApplication.mediaController.updateMetadata( mediaNugget );
    	            }
		        }
            }

			// Possibly no connection or invalid credential

			if( error != null )
			{
                // The exact class is matched; an unauthorized error only zeroes the expiry.
                if( error.getClass().equals( UnauthorizedException.class ) )
                	AppUtils.setOneExpires(context, 0L);
                
                else if( error.getClass().equals( UserGoneException.class ) )
				{					
					// When the user is gone, the token is cleared through the application if a
					// service exists, otherwise through AppUtils; the expiry and name are then
					// reset, the error is logged as 5026 and a dialog is shown.
					if( service != null )
					{
						try
						{
							Object handler = OmcService.mainHandler;
							OmcApplication.instance.saveAccessToken( null );
						}
						catch ( Throwable e )
						{
						}
					}
					else
					{
					    AppUtils.setOneTokenValue(context, null);
					}
					AppUtils.setOneExpires(context, 0L);
					AppUtils.setOneName(context, null);
					
					AppUtils.logError( 5026, error );
					
					ActivationStore.showErrorDialog( context, error.getMessage(), true );
				}
                else
                {
					// Translate connection errors
					
					Throwable pause = error.getCause();
					
					if( pause != null )
					{
						if( pause.getClass().equals( ConnectException.class ) ||
							pause.getClass().equals( SocketException.class ) )
						{
							error = new Exception( context.getString( R.string.error_no_connection ) );
						}
					}
					
					AppUtils.logError( 5025, error ); 

					// Only mode 88734678 shows a dialog for these errors; the other modes only log
					// them.
					if ( mode == 88734678 )
					{
						ActivationStore.showErrorDialog( context, error.getMessage(), false );
					}
                }

	        } // error

            if( mode == 88734677 )
            {
                if( mediaNugget != null )
                {
                    // Chooses between the cloud and local bookmark, passing the local last
                    // bookmark of the target item.
                    BookmarkNugget bmMine = CloudSyncHelper.pickNewerBookmark( context, service, null, null, mediaNugget,
                        service.loadBookmark( mediaNugget.sequence ) ); 
                    
                    if( bmMine != null )
                    {
                        // The chosen bookmark is deleted under its old id and saved again with id
                        // -1 and type Last.
                        service.deleteBookmark( bmMine.id, false );
                    	bmMine.id = -1;
                    	bmMine.type = BookmarkType.Last;
                    	service.saveBookmark( bmMine, false, false );
                    }
                    
                    if( service.mediaPlayer != null )
        			    service.mediaPlayer.playMedia( mediaNugget.sequence, true );

                }
            }
		
		} // try
		catch(Throwable e){
   			AppUtils.logError( 5025, e ); 
		}
		finally
		{
	        // Runs even after an error, so the sync state is always reset outside mode 88734676.
	        if( mode != 88734676 )
	        {
				try
				{
					ActivationStore.prepareSync( context );
					// Sync stays marked active only while the player is playing, and is set to
					// false if this throws.
					ActivationStore.setSyncActive( context, service != null
					&& service.isPlayerPlaying() ? true : false );
				}
				catch(Throwable e)
				{
					ActivationStore.setSyncActive( context, false );
                }
			}

	        // Notification 4877550 is dismissed in every mode.
	        ActivationStore.dismissNotification( context, null, 4877550 );

	        if( OmcApplication.initialized ) 
	            ActivationStore.updateSyncNotification( context, service, null, false );
		}

	} // onPostExecute

} // BookmarkSyncTask

/*
 * A single Runnable carries an integer kind and an untyped payload, and run() switches on the kind
 * to cast the payload and do one of many separate deferred jobs. These jobs include filling a
 * chapter or bookmark list, redrawing the large or small home-screen widget, repeating a
 * number-selector step, starting queued RecyclerView item animations, ending a ViewPager scroll,
 * checking analytics setup, polling advertising ID info and timing out a container load. The
 * payload's runtime type must match the cast in the chosen branch, or a ClassCastException is
 * thrown. Kind 0 hands off to one of three populate methods, and each reads the same
 * ChapterListFragment payload. Kinds 5 and 24 post themselves, or a fresh instance, again to
 * repeat or move their work.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ListView;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.brivavan.mobile.android.mediaconsole.Activity_AudioPlayer;
import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;
import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.Activity_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.BroadcastReceiver_MediaButtons;
import com.brivavan.mobile.android.mediaconsole.Fragment_VideoPlayer;
import com.brivavan.mobile.android.mediaconsole.Fragment_Webview;
import com.brivavan.mobile.android.mediaconsole.NumberSelector;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderLarge;
import com.brivavan.mobile.android.mediaconsole.OmcAppWidgetProviderSmall;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable implements Runnable {
  /**
   * The object the selected branch acts on. Its required type is fixed by kind, and nothing checks
   * that the two agree before the cast in run().
   */
  public final Object payload;
  /**
   * Selects the branch in run(). Values 0 to 28 each have their own case, and every other value
   * falls to the default container-timeout branch.
   */
  public final int kind;
  
  /**
   * General constructor. The caller must pair each kind with a payload of the type that kind's
   * branch casts to.
   */
  public DispatchRunnable(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }
  
  /**
   * Builds a kind-4 runnable around a navigation bar item view. The int argument is ignored, and
   * run() does no work for kind 4.
   */
  public DispatchRunnable(NavigationBarItemView view, int none) {
    kind = 4;
    this.payload = view;
  }
  
  /**
   * Fetches the table of contents for the fragment's media sequence from the service and binds it
   * to the fragment's list through a TocAdapter built in mode 1. A null table leaves the list
   * untouched. Any throwable, including the NullPointerException from a null service, is printed
   * and swallowed, so the caller keeps running.
   */
  public void populateListAdapter() {
    ChapterListFragment fragment = (ChapterListFragment) payload;
    try {
      ArrayList toc = fragment.service.getEpubToc(fragment.media.sequence);
              if(toc == null) {
                  return;
              }
              
              FragmentActivity activity = fragment.getActivity();
              TocAdapter tocAdapter = new TocAdapter(1);
              tocAdapter.inflater = LayoutInflater.from(activity);
              tocAdapter.items = toc;
      
              fragment.listView.setAdapter(tocAdapter);
      
              fragment.listView.setOnItemClickListener(new TocClickListener(1, this));
          } catch (Throwable th) {
              th.printStackTrace();
    	  
    	  }
  }
  
  /**
   * Builds one flat list for media kind ordinal 0. For each part, one header BookmarkNugget is
   * followed by that part's saved bookmarks. sectionStartPositions records each header's index,
   * and sectionArray stores each part's order at slot order minus 1. When the service is null or
   * loading throws, the adapter is still attached, with lists that are null or only partly filled.
   */
  public void populatePartAdapter() {
	  
	  	ChapterListFragment fragment = (ChapterListFragment) payload;
	  
        final FragmentActivity activity = fragment.getActivity();
        final int sequence = fragment.media.sequence;
        final OmcService service = fragment.service;
    	
        final TocAdapter tocAdapter = new TocAdapter();
        // Integer.MIN_VALUE here, unlike the -1 used by populatePlayerPartAdapter, and this method
        // never changes it afterwards.
        tocAdapter.nowPlayingId = Integer.MIN_VALUE;
	     	  
        // These start null, so a null service leaves an adapter whose lists were never created.
        tocAdapter.sectionLabels = null;
        tocAdapter.bookmarks = null;
        tocAdapter.inflater = LayoutInflater.from(activity);
        tocAdapter.context = activity;
        
        if (service != null) {
          try {
            tocAdapter.bookmarks = new ArrayList<BookmarkNugget>();
            tocAdapter.sectionLabels = service.loadParts(sequence);
            tocAdapter.sectionStartPositions = new ArrayList<Integer>();
            // The array is sized by the part count and indexed by order minus 1, so orders must
            // run from 1 to n. An order outside that range throws ArrayIndexOutOfBoundsException.
            // The empty catch below absorbs it, which stops the loop and keeps the entries added
            // so far.
            tocAdapter.sectionArray = new Integer[tocAdapter.sectionLabels.size()];
            // Each part gets a header entry followed by its bookmarks
            for(PartNugget part: (ArrayList<PartNugget>) tocAdapter.sectionLabels) {
              BookmarkNugget bookmark = new BookmarkNugget();
              bookmark.title = part.partTitle;
              bookmark.partId = part.partNumber;
              // When the part's codec matches state 2, the subtitle is left empty. Any other state
              // shows the "not downloaded" string.
              bookmark.subtitle = StringUtils.matchesState(part.codec, 2) ? "" : tocAdapter.context.getString(R.string.partstatus_not_downloaded);
              bookmark.partNumber = part.order;
              // A position of -1 marks this entry as a part header, not a real bookmark.
              bookmark.position = -1;
              tocAdapter.bookmarks.add(bookmark);
              List<BookmarkNugget> partBookmarks = service.loadMarkerList(part.partNumber);
              // The header was just appended, so size minus 1 is its index. For example, if part
              // 1's header is at 0 and part 1 has 2 bookmarks, part 2's header lands at 3.
              tocAdapter.sectionStartPositions.add(tocAdapter.bookmarks.size() - 1);
              tocAdapter.sectionArray[part.order.intValue() - 1] = part.order;
              for(BookmarkNugget b: partBookmarks) {
                tocAdapter.bookmarks.add(b);
              }
            }
          } catch (Exception ex) {
        	  
          }
        }
        // Runs whether or not loading succeeded, so the list always gets an adapter, possibly an
        // empty one.
        fragment.listView.setAdapter(tocAdapter);
        
        // Mode 0 pairs the listener with the header-row layout built above. The player variant
        // passes 1.
        fragment.listView.setOnItemClickListener(new BookmarkClickListener(this, tocAdapter, 0));
  }
  

  
  @Override
  public final void run() {
	  
	  // Scratch flag shared by kinds 17 and 23, each of which stores a boolean result in it.
	  boolean alreadyScheduled;
	  
	  switch(kind) {
	  case 0: {
		  
		  
		  // Kind 0 resolves the list view from the fragment's root view first, because all three
		  // populate methods write into fragment.listView.
		  ChapterListFragment fragment = (ChapterListFragment) payload;
	        try {
	        	fragment.listView = (ListView) fragment.rootView.findViewById(R.id.listview);
	            MediaNugget media = fragment.media;
	            // Only ordinals 0, 5 and 6 get an adapter. Any other media kind leaves the list as
	            // it was but still reaches the scroll below.
	            switch(media.kind.ordinal()) {
	              case 0:
	              	
	            	this.populatePartAdapter();
	              	
	                break;
	              case 5: {
	                
	            	this.populateListAdapter();

	                break;
	              }
	              case 6:
	              	
	            	this.populatePlayerPartAdapter();
	                break;
	                
	            }

	            // Scrolling happens after the adapter is set, so the list has rows to scroll to.
	            fragment.scrollToBookmark();

	          } catch (Throwable th) {
	        	  th.printStackTrace();
	          }
		  
		  break;
	  }
	  case 1: {
		  // Kind 1 hides the loading view of the Fragment_Webview held in worker.target. It then
		  // posts an activation dialog, built with FALSE, through the activity's sessionState.
		  AuthWorkerThread worker = (AuthWorkerThread) payload;
          ((Fragment_Webview)worker.target).loadingView.setVisibility(View.GONE);
          OmcActivity activity = ((Fragment_Webview)worker.target).activity;
          activity.sessionState.post(DialogParcelUtils.showActivationDialog(activity, Boolean.FALSE));
		  
		  break;
	  }
	  // Kind 2 runs the PendingTask payload's execute() on whatever thread runs this runnable.
	  case 2: {
		  ((PendingTask) payload).execute();
		  break;
	  }
	  case 3: {
		  BrowserConnectionRecord record = (BrowserConnectionRecord) payload;
		  // The client is removed under the binder of the record's messenger.
		  // The service's connection map is private to its library, so it is reached by reflection.
		  try {
			  // The field is looked up on MediaBrowserServiceCompat itself, because
			  // getDeclaredField does not search subclasses. This works whatever subclass
			  // record.service is.
			  java.lang.reflect.Field connections = androidx.media.MediaBrowserServiceCompat.class.getDeclaredField("mConnections");
			  connections.setAccessible(true);
			  ((java.util.Map) connections.get(record.service)).remove(((Messenger)record.rootHints.delegate).getBinder());
		  } catch (ReflectiveOperationException e) {
			  // Any reflection failure, such as a renamed field, becomes an unchecked exception
			  // instead of being ignored.
			  throw new IllegalStateException(e);
		  }
		  break;
	  }
	  case 4:

		  // Nothing left to do for the navigation item
		  
		  break;
	  case 5:
		  
		  // Kind 5 drives auto-repeat for a NumberSelector. While repeatEnabled is set it
		  // increments every 50 ms; otherwise, while pressed is set, it decrements every 50 ms.
		  // Once neither flag is set, no new post is made and the chain ends.
		  NumberSelector selector = (NumberSelector) payload;
		  // repeatEnabled is tested first, so if both flags are set the value increments.
		  if ( selector.repeatEnabled ) {
	            selector.increment();
	            selector.handler.postDelayed( new DispatchRunnable(5, selector), 50 );
	        }
	        else if ( selector.pressed ) {
	            selector.decrement();
	            selector.handler.postDelayed( new DispatchRunnable(5, selector), 50 );
	        }
	        
		  
	        break;
	  case 6: {
		  // Kind 6 redraws every large widget. It refreshes the media when stale, builds one
		  // RemoteViews as either the "Get Books" placeholder or the full media view, and pushes
		  // that view to all instances of the provider.
		  OmcAppWidgetProviderLarge widget = (OmcAppWidgetProviderLarge) payload;
		  try {
		        MediaNugget media = widget.media;
		        // A refresh happens when no media is loaded, when the loaded media's sequence
		        // differs from mediaId, or when mediaId, partIndex or position holds the -1
		        // sentinel.
		        if ( media == null || !media.sequence.equals( widget.mediaId ) || widget.mediaId == -1 || widget.partIndex == -1 || widget.position == -1 ) {
		            widget.refreshMedia();
		        }
		   
		        if ( widget.media != null ) {
		            // Keeps mediaId in step with whatever media the refresh produced.
		            widget.mediaId = widget.media.sequence; 
		            // Clean up strings for display
		            widget.titleText = CryptoUtils.decodeText( widget.media.hash );
		            widget.authorText = CryptoUtils.decodeText( widget.media.title );
		            widget.detailText = CryptoUtils.decodeText( widget.media.author );
		            String folder = widget.media.folder;
		        }
		    } catch ( Throwable th ) {
		        // Errors are logged under code 5002, and drawing continues with whatever state the
		        // widget already has.
		        AppUtils.logError( 5002, th );
		    }
		    
		    // Get references to widget views
		    RemoteViews widgetViews = new RemoteViews( widget.appContext.getPackageName(), R.layout.widget_large );
		    
		    // build an intent to launch the splash screen of the main application
		    Intent i = new Intent( widget.appContext, Activity_Splash.class );
		    
		    // Android 12 and later require every PendingIntent to declare mutability.
		    // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
		    final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		    // NEW_TASK is required when an activity is started from outside an activity, as from a
		    // widget host. CLEAR_TOP and RESET_TASK_IF_NEEDED reuse an existing task instead of
		    // stacking another copy.
		    i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    
		    // Update the widget if no media is found
		    if ( widget.mediaId == -1 || widget.media == null ) {
		        
		        // PendingIntent wires up onClick events
		        PendingIntent pi = PendingIntent.getActivity( widget.appContext.getApplicationContext(), (int)System.currentTimeMillis(), i, PENDING_INTENT_FLAGS );
		        // The request code comes from the current time cut to an int, so each refresh
		        // normally creates a new PendingIntent. Both the whole layout and the thumbnail
		        // open the splash screen.
		        widgetViews.setOnClickPendingIntent(R.id.widgetLayout, pi );
		        widgetViews.setOnClickPendingIntent(R.id.thumbnail, pi );
		        
		        // When displaying the "Get Books" version of the widget, a click anywhere
		        // goes to the splash screen, not just the "Get Books" button
		        widgetViews.setViewVisibility(R.id.getBooks, View.VISIBLE );
		        // With no media, every media field and control is hidden, leaving only the "Get
		        // Books" view and the default thumbnail.
		        widgetViews.setViewVisibility(R.id.creator, View.GONE );
		        widgetViews.setViewVisibility(R.id.title, View.GONE );
		        widgetViews.setViewVisibility(R.id.subtitle, View.GONE );
		        widgetViews.setViewVisibility(R.id.progress, View.GONE );
		        widgetViews.setViewVisibility(R.id.loanStatus, View.GONE );
		        widgetViews.setViewVisibility(R.id.playpause, View.GONE );
		        widgetViews.setViewVisibility(R.id.audioControls, View.GONE);
		        widgetViews.setImageViewResource(R.id.thumbnail, R.drawable.default_thumb);
		        
		    // Otherwise update for regular view     
		    } else {
		        widgetViews.setViewVisibility(R.id.getBooks, View.GONE);
		        
		        // isAudio decides whether playback buttons are wired below. isVideo only exempts
		        // video from the "not downloaded" loan status.
		        boolean isAudio = widget.media.kind.equals( MediaType.Audiobook );
		        boolean isVideo = widget.media.kind.equals( MediaType.VideoStreaming );
		        
		        // Customize the progress information per media type
		        String progressString;
		        // Ordinal 5 takes the ebook progress template, and every other kind takes the
		        // audiobook template. Both templates are filled with one formatted percentage
		        // below.
		        switch( widget.media.kind.ordinal() ) {
		            case 5:
		                progressString = widget.appContext.getString( R.string.widget_progress_ebook );
		                break;
		                
		            default:
		                progressString = widget.appContext.getString( R.string.widget_progress_audiobook ); 
		                break;
		        }

		        // Build an intent to put into a pendingIntent that launches the player activities
		        i.putExtra( "mediaId", widget.media.sequence );
		        // The splash intent now carries the media, so the title, creator and subtitle taps
		        // below open it with that media selected.
		        i.putExtra( "media", widget.media ); 
		        
		        // PendingIntent wires up onClick events
		        PendingIntent pi = PendingIntent.getActivity( widget.appContext.getApplicationContext(), (int)System.currentTimeMillis(), i, PENDING_INTENT_FLAGS );
		        widgetViews.setOnClickPendingIntent(R.id.title, pi );
		        widgetViews.setOnClickPendingIntent(R.id.creator, pi );
		        widgetViews.setOnClickPendingIntent(R.id.subtitle, pi );
		        
		        String progressText = progressString;
		        // While syncing, the text shows the syncing string instead of a percentage, and
		        // position keeps its previous value.
		        if ( widget.syncing ) {
		            progressText = widget.appContext.getString( R.string.notification_syncing );
		        } else {
		            // Calculate the position within the title
		            if ( widget.media.kind.equals( MediaType.eBook ) ) {
		                // The bookmark percent runs from 0 to 100 and is scaled to 0 to 1, because
		                // the percent formatter multiplies by 100.
		                float pos = MediaImportHelper.computeBookmarkPercent( widget.eBookReader, widget.bookmark );
		                widget.position = pos/100;
		            } else {
		                 // For non-ebooks, position is the fraction of the summed part lengths in
		                 // partTitles that lies before the bookmark. It stays 0 when either input
		                 // is missing.
		                 widget.position = 0;
		                 if ( widget.partTitles != null && widget.bookmark != null ) {
		                     float total = 0;
		                     float sofar = 0;
		                     for ( int i2 = 0; i2 < widget.partTitles.size(); ++i2 ) {
		                         int partLen = (Integer) widget.partTitles.get( i2 );
		                         total += partLen;
		                     
		                         // partNumber is 1-based. Earlier parts count in full, the
		                         // bookmark's own part adds position/1000, and later parts only
		                         // add to the total. For example, lengths [100, 200, 300] with the
		                         // bookmark in part 2 at position 50000 give sofar 100 + 50 = 150
		                         // over total 600, so position is 0.25.
		                         if ( i2 < widget.bookmark.partNumber - 1 ) {
		                             sofar += partLen;
		                         } else if ( i2 == widget.bookmark.partNumber - 1 ) {
		                             sofar += widget.bookmark.position / 1000.0f;
		                         }            
		                     }
		                     widget.position = sofar/total;                
		                 }                
		            }
		            
		            // With one fraction digit allowed, 0.25 prints as "25%" and 0.1234 as "12.3%".
		            NumberFormat percentFormatter = NumberFormat.getPercentInstance();
		            percentFormatter.setMaximumFractionDigits( 1 );
		             
		            // Progress bar texts
		            progressText = String.format( progressString, percentFormatter.format( widget.position ) );

		        }    
		        
		        // Texts bindings for media items
		        Bitmap coverBitmap = widget.media.loadCover( widget.appContext );
		        widgetViews.setImageViewBitmap(R.id.thumbnail, coverBitmap);
		        // Each text view takes the value decoded earlier. These fields are only refreshed
		        // when media was non-null during the try block above.
		        widgetViews.setTextViewText(R.id.creator, widget.titleText);
		        widgetViews.setTextViewText(R.id.title, widget.authorText);
		        widgetViews.setTextViewText(R.id.subtitle, widget.detailText);
		        widgetViews.setTextViewText(R.id.progress, progressText);
		        widgetViews.setViewVisibility(R.id.getBooks, View.GONE);
		        widgetViews.setViewVisibility(R.id.creator, View.VISIBLE);
		        widgetViews.setViewVisibility(R.id.title, View.VISIBLE);
		        // The subtitle is hidden when detailText is empty, so detailText must be non-null
		        // by this point.
		        widgetViews.setViewVisibility(R.id.subtitle, widget.detailText.length() > 0 ? View.VISIBLE : View.GONE);
		        
		        // Show/hide transport
		        boolean showTransport = !widget.syncing && isAudio && widget.media.isAuthorized( widget.appContext ) && !widget.media.isExpired() && widget.media.downloads.intValue() > 0;
		        // The play/pause button appears only for authorized, unexpired, downloaded audio
		        // while not syncing.
		        widgetViews.setViewVisibility(R.id.playpause, showTransport ? View.VISIBLE : View.GONE );
		        // The extra audio controls appear only while playback is running.
		        widgetViews.setViewVisibility(R.id.audioControls, (showTransport && widget.playing.booleanValue()) ? View.VISIBLE : View.GONE);
		        // The value 4 equals View.INVISIBLE, so the progress text keeps its space but is
		        // hidden while the audio controls show.
		        widgetViews.setViewVisibility(R.id.progress, (showTransport && widget.playing.booleanValue()) ? 4 : View.VISIBLE);

		        // Audio media gets three broadcast buttons: play/pause, which the thumbnail also
		        // uses, skip back and bookmark.
		        if ( isAudio ) {
		            // Explicit broadcast to the media button receiver
		            Intent bi = new Intent( "com.brivavan.mobile.android.mediaconsole.MediaButtonEvent", null, widget.appContext, BroadcastReceiver_MediaButtons.class);               
		            
		            // Key event that toggles playback
		            int keyCode = KeyEvent.KEYCODE_MEDIA_PLAY;
		            // Sending PAUSE while playing and PLAY otherwise makes one tap toggle
		            // playback.
		            if ( widget.playing ) keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;  

		            KeyEvent keyEvent = new KeyEvent( KeyEvent.ACTION_UP, keyCode );
		            keyEvent.setSource( 99885533 );
		            bi.putExtra( Intent.EXTRA_KEY_EVENT, keyEvent);
		            // The media id travels with the key event so the receiver knows which title it
		            // applies to.
		            bi.putExtra( "mediaId", widget.mediaId );
		            final int WIDGET_BUTTON_PENDINGINTENT_REQ_CODE = 4877547; 
		            // Each button has its own fixed request code, which keeps the three broadcasts
		            // apart. Reusing the same code on every refresh lets FLAG_UPDATE_CURRENT
		            // replace the extras instead of creating new entries.
		            pi = PendingIntent.getBroadcast( widget.appContext.getApplicationContext(), WIDGET_BUTTON_PENDINGINTENT_REQ_CODE, bi, PENDING_INTENT_FLAGS);
		            
		            widgetViews.setImageViewResource(R.id.playpause, widget.playing ? R.drawable.widget_cover_pause : R.drawable.widget_cover_play );
		            widgetViews.setOnClickPendingIntent(R.id.playpause, pi );
		            widgetViews.setOnClickPendingIntent(R.id.thumbnail, pi );
		            
		            // skip back button
		            bi = new Intent( "com.brivavan.mobile.android.mediaconsole.OmcWidgetSkipBackEvent" );
		            final int WIDGET_SKIP_BACK_PENDINGINTENT_REQ_CODE = 4877548; 
		            pi = PendingIntent.getBroadcast( widget.appContext.getApplicationContext(), WIDGET_SKIP_BACK_PENDINGINTENT_REQ_CODE, bi, PENDING_INTENT_FLAGS);
		            widgetViews.setOnClickPendingIntent(R.id.skipBackBtn, pi );
		             
		            // bookmark button
		            bi = new Intent( "com.brivavan.mobile.android.mediaconsole.OmcWidgetBookmarkEvent" );
		            final int WIDGET_BOOKMARK_PENDINGINTENT_REQ_CODE = 4877549;
		            pi = PendingIntent.getBroadcast( widget.appContext.getApplicationContext(), WIDGET_BOOKMARK_PENDINGINTENT_REQ_CODE, bi, PENDING_INTENT_FLAGS);
		            widgetViews.setOnClickPendingIntent(R.id.bookmarkBtn, pi );
		        } else {
		             // For non-audio media, pi is still the activity PendingIntent built above, so
		             // tapping the thumbnail opens the app.
		             widgetViews.setOnClickPendingIntent(R.id.thumbnail, pi );
		        }

		        // The loan status is chosen in priority order: not authorized, then expired, then
		        // "not downloaded" or "downloading" (when no downloads exist and the media is not
		        // video, depending on whether copies is 0), and otherwise the expiration text.
		        String expText = widget.media.getExpirationText( widget.appContext );
		        if ( !widget.media.isAuthorized( widget.appContext ) ) {
		            expText = widget.appContext.getString( R.string.media_invalid_label );
		        } else if ( widget.media.isExpired() ) {
		            expText = widget.appContext.getString( R.string.media_expired_label );
		        } else if ( widget.media.downloads.intValue() == 0 && !isVideo ) {        
		            int resourceId = (widget.media.copies.intValue() == 0) ? R.string.partstatus_not_downloaded : R.string.partstatus_downloading; 
		            expText = widget.appContext.getString( resourceId );
		        }
		        widgetViews.setTextViewText( R.id.loanStatus, String.valueOf( expText ) );
		        // INVISIBLE rather than GONE keeps the row's space when syncing or when there is
		        // no expiry date.
		        widgetViews.setViewVisibility( R.id.loanStatus, (!widget.syncing && widget.media.expiresAt != null) ? View.VISIBLE : View.INVISIBLE );
		    }
		    
		    // Broadcast updates to the matching large widgets
		    ComponentName widget2 = new ComponentName( widget.appContext.getApplicationContext(), OmcAppWidgetProviderLarge.class );
		    AppWidgetManager widgetManager = AppWidgetManager.getInstance( widget.appContext );
		    // Updating by ComponentName replaces the views of every widget instance of this
		    // provider at once.
		    widgetManager.updateAppWidget( widget2, widgetViews );
		  
		  break;
	  }
	  case 7: {
		  // Kind 7 redraws every small widget. It loads the media from a MediaDatabase, falling
		  // back to the last-played id when mediaId is -1, then wires either the splash screen or
		  // the matching player.
		  OmcAppWidgetProviderSmall widget = (OmcAppWidgetProviderSmall) this.payload;
		  
		  try {
		        try {
		            // If opening or querying the database throws, the error is logged under code
		            // 5001 and widget.media keeps its previous value.
		            MediaDatabase db = new MediaDatabase( widget.appContext, 10 );
		            db.openReadableDatabase();
		            if ( widget.mediaId == -1 ) {
		                widget.mediaId = db.getLastPlayedMediaId( widget.appContext );
		            }
		            widget.media = db.findMediaById( widget.mediaId );
		        } catch ( Throwable th ) {
		            AppUtils.logError( 5001, th );
		        }
		    
		   
		        if ( widget.media != null ) {
		            widget.mediaId = widget.media.sequence;
		            String title = widget.media.title;
		            String folder = widget.media.folder;
		            String fileName = widget.media.fileName;
		            // The media type is copied so the switch below can choose which activity to
		            // launch.
		            widget.mediaType = widget.media.kind;		 
		        }
		    } catch(Throwable th) {
		        AppUtils.logError(5002, th);
		    }
		    
			RemoteViews widgetViews = new RemoteViews( widget.appContext.getPackageName(), R.layout.widget_small );
			
			if ( widget.mediaId == -1 || widget.media == null ) {
				// build an intent to launch the splash screen
			    Intent i = new Intent( widget.appContext, Activity_Splash.class );
		        PendingIntent pi = PendingIntent.getActivity( widget.appContext, (int)System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
		        widgetViews.setOnClickPendingIntent(R.id.thumbnail, pi );
		        widgetViews.setImageViewResource(R.id.thumbnail, R.drawable.default_thumb);
			} else {
			    
			    // build an intent to launch the player activity for the media
		        Intent i;
			    // Ordinal 6 launches the video player, ordinal 5 the ebook reader, and any other
			    // ordinal the audio player.
			    switch( widget.mediaType.ordinal() ) {
			        case 6: i = new Intent( widget.appContext, Activity_VideoPlayer.class ); break;
			        case 5: i = new Intent( widget.appContext, Activity_EpubReader.class ); break;
			        default:
			            i = new Intent( widget.appContext, Activity_AudioPlayer.class );                  
			    };
			    i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			    i.putExtra( "mediaId", widget.media.sequence );
			    i.putExtra( "media", widget.media );	    
			    
			    // PendingIntent wires up onClick events
			    PendingIntent pi = PendingIntent.getActivity( widget.appContext, (int)System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
			    // Here a tap anywhere on the layout opens the player. In the placeholder branch
			    // only the thumbnail is wired.
			    widgetViews.setOnClickPendingIntent(R.id.widgetLayout, pi );
			    
			    Bitmap coverBitmap = widget.media.loadCover( widget.appContext );
			    widgetViews.setImageViewBitmap(R.id.thumbnail, coverBitmap );
			}

			
			
			// Broadcast updates to the matching small widgets
			ComponentName widget2 = new ComponentName( widget.appContext, OmcAppWidgetProviderSmall.class );
			AppWidgetManager.getInstance(widget.appContext).updateAppWidget( widget2, widgetViews);
		  
		  break;
	  }

	  case 8: {
		  // Kind 8 handles sleep-timer expiry. It clears the timer fields first, so they are reset
		  // even when nothing is playing, then pauses and marks the player inactive.
		  final AudiobookPlayer player = (AudiobookPlayer) payload;
		  try {
              // clear out the sleep timer
              player.sleepMinutes = 0;
              player.sleepStartTime = 0;
              
              if (player.isPlaying()) {
                  player.pause2(Boolean.TRUE);
                  ActivationStore.setPlayerActive(player.context, false);
              } 

          } catch (Exception ex) {
              ex.printStackTrace();
          }
		  break;
	  }
	  case 9:
          // Kind 9 calls the completion listener with a null argument. Any exception is printed
          // instead of propagating.
          try{
        	  ((CompletionHolder)payload).listener.onCompletion(null);
          }
          catch (Exception localException2)
          {
              localException2.printStackTrace();
          }
          break;
	  case 10: {
		  
		  // Kind 10 requires an Exception payload and rethrows it wrapped as unchecked, since
		  // run() cannot throw checked exceptions. This surfaces the failure on whichever thread
		  // runs this runnable.
		  throw new RuntimeException((Exception) payload);
	  }
	  case 11: {
		  
		  // Nothing left to do for the delegate
		  
		  break;
	  }
	  case 12: {
		  // Kind 12 starts an item animator's queued animations in phases. Removals fade out at
		  // once. Moves and changes wait removeDuration when there are removals. Additions wait
		  // that delay plus the longer of the move and change durations.
		  DefaultItemAnimatorImpl animator = (DefaultItemAnimatorImpl) payload;
			  list111: {
			        if (animator == null) {
			          break list111;
			        }

			        // This list holds pending removals, so hasAdd below is true when removals are
			        // queued.
			        ArrayList<RecyclerView.ViewHolder> add = animator.pendingRemovals;

			        boolean hasAdd = !add.isEmpty();
			        ArrayList<MoveInfo> move = animator.pendingMoveInfos;

			        boolean hasMove = !move.isEmpty();
			        ArrayList<ChangeInfo> change = animator.pendingChangeInfos;

			        boolean hasChange = !change.isEmpty();

			        ArrayList<RecyclerView.ViewHolder> fadeIn = animator.pendingAdditions;

			        if (hasAdd || hasMove || hasChange || !fadeIn.isEmpty()) {
			          for(RecyclerView.ViewHolder holder: add) {
			        	  View view = holder.itemView;
				              ViewPropertyAnimator animation = view.animate();
				              // Each holder is recorded in removeAnimations before its fade to
				              // alpha 0 starts. The RemoveListener gets the holder, the animation
				              // and the view so the removal can be finished when the fade ends.
				              animator.removeAnimations.add(holder);
				              animation.setDuration(animator.removeDuration).alpha(0.0F).setListener(new RemoveListener(animator, holder, animation, view)).start();
			            }
			            add.clear();

			            if (hasMove) {
			              // The pending list is copied and cleared at once, so new requests can
			              // queue while this batch waits for its delayed start.
			              ArrayList<MoveInfo> moveList = new ArrayList();
			              moveList.addAll(move);
			              animator.moveAnimationLists.add(moveList);
			              move.clear();
			              DispatchCallback runnable = new DispatchCallback(animator, moveList, 0);
			              long duration = animator.removeDuration;
			              // When removals are running, moves are posted to start after the fade,
			              // timed on the first moved item's view. Otherwise they start
			              // immediately.
			              if (hasAdd) {
			                View view = ((MoveInfo)moveList.get(0)).holder.itemView;
			                view.postOnAnimationDelayed(runnable, duration);
			              } else {
			                runnable.run();
			              }
			            }

			            if (hasChange) {
			              ArrayList<ChangeInfo> changeList = new ArrayList();
			              changeList.addAll(change);
			              animator.changeAnimationLists.add(changeList);
			              change.clear();
			              // The same scheme as moves, with mode 1 for change animations. The delay
			              // is timed on the first change's old holder.
			              DispatchCallback runnable = new DispatchCallback(animator, changeList, 1);
			              long duration = animator.removeDuration;
			              if (hasAdd) {
			            	  View view = ((ChangeInfo)changeList.get(0)).oldHolder.itemView;
			            	  view.postOnAnimationDelayed(runnable, duration);
			              } else {
			                runnable.run();
			              }

			            }

			            if (!fadeIn.isEmpty()) {
			              ArrayList<RecyclerView.ViewHolder> additionList = new ArrayList();
			              additionList.addAll(fadeIn);
			              animator.additionsLists.add(additionList);
			              fadeIn.clear();
			              // Mode 2 runs the fade-in for additions.
			              DispatchCallback runnable = new DispatchCallback(animator, additionList, 2);
			              if (!hasAdd && !hasMove && !hasChange) {
			                runnable.run();
			              } else {
			                // For example, removeDuration 120, moveDuration 250 and no changes
			                // give a delay of 120 + max(250, 0) = 370 ms.
			                long moveDelay = !hasAdd ? 0L : animator.removeDuration;
			                  
			                long moveDuration = hasMove ? animator.moveDuration : 0L;
			                  
			                long changeDuration = hasChange ? animator.changeDuration : 0L;
			                  
			                long totalDelay = moveDelay + Math.max(moveDuration, changeDuration);
			                
			                View view = ((RecyclerView.ViewHolder)additionList.get(0)).itemView;
			                view.postOnAnimationDelayed(runnable, totalDelay);
			              }
			            }
			          }
			        }
			  break;
	  }
	  // Kind 13 reports the idle scroll state (SCROLL_STATE_IDLE, 0) to the staggered grid layout
	  // manager.
	  case 13:
		  
		  ((StaggeredGridLayoutManager)this.payload).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
		  
		  break;
	  case 14: {
		  // Kind 14 clicks the text field's end icon, then jumps its drawables to their current
		  // state so state changes skip their transition animation. The layout must have an end
		  // icon, because findViewById returns null otherwise.
		  final TextInputLayout textInputLayout = (TextInputLayout) payload;
			  
			  View endIconView = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
		      endIconView.performClick();
		      endIconView.jumpDrawablesToCurrentState();

		  
	      break;
	  }
	  // Kind 15 sets the SheetState payload to state 0.
	  case 15: {
		  ((SheetState) payload).setState(0);
		  break;
	  }
	  case 16: {
		  final ViewPager viewPager = (ViewPager) payload;
		  // Ending the scroll goes through the pager's own private steps, reached by reflection.
		  try {
			  // getDeclaredMethod finds private methods only on ViewPager itself. The argument 0
			  // is ViewPager.SCROLL_STATE_IDLE, and populate then lays out pages for the current
			  // item.
			  java.lang.reflect.Method setScrollState = ViewPager.class.getDeclaredMethod("setScrollState", int.class);
			  setScrollState.setAccessible(true);
			  setScrollState.invoke(viewPager, 0);
			  java.lang.reflect.Method populate = ViewPager.class.getDeclaredMethod("populate");
			  populate.setAccessible(true);
			  populate.invoke(viewPager);
		  } catch (ReflectiveOperationException e) {
			  // Any reflection failure becomes an unchecked exception instead of being ignored.
			  throw new IllegalStateException(e);
		  }
		  break;
	  }
	  case 17: {
		// Kind 17 cancels one notification at most once per process. getAndSet(true) returns the
		// previous value, so only the first run reaches the cancel.
		CancelTask runnable = (CancelTask) this.payload;
        Context localContext = runnable.context;
        alreadyScheduled = SignatureUtils.notified.getAndSet(true);
        if (!alreadyScheduled)
          try
          {
            // "notification" is the value of Context.NOTIFICATION_SERVICE. A SecurityException is
            // logged at debug level and suppressed.
            NotificationManager localNotificationManager = (NotificationManager)localContext.getSystemService("notification");
            if (localNotificationManager != null) {
              localNotificationManager.cancel(10436);
            }
          }
          catch (SecurityException localSecurityException)
          {
            Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", localSecurityException);
          }
		break;
	  }
	  // Kind 18 disconnects the ClientConnection payload.
	  case 18: {

		  ((ClientConnection)payload).disconnect();
		  break;
	  }
	  case 19: {

		  // Kind 19 only logs a sign-out disconnect message, prefixed with the logger's class
		  // name. No disconnect call is made here.
		  final AdapterCallback callback = (AdapterCallback) this.payload;
		  
		  ConnectionLogger logger = ((ConnectionManager)callback.connection).logger;
          logger.log(logger.getClass().getName() + " disconnecting because it was signed out.");
          
		  break;
	  }
	  // Kind 20 delivers a ConnectionResult built with status code 4 to the task's callback.
	  case 20:
		  
		  ((ResultTask)this.payload).callback.deliver(new ConnectionResult(4));
		  
		  break;
	  // Kind 21 calls finish() on the AnalyticsTracker held as the WrapperTask's target.
	  case 21:

		  ((AnalyticsTracker)((WrapperTask)payload).target).finish();
		  
		  break;
	  case 22: {
		  // Kind 22 finishes a broadcast's PendingResult, which ends the broadcast kept open for
		  // asynchronous work. A null result is skipped.
		  BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) this.payload;
		  
		  if(result != null) {

			  result.finish();
		  }
		  
		  break;
	  }
	  case 23: {
		  // Kind 23 checks the analytics setup. It logs warnings when the receivers or service are
		  // not registered. A missing network-state or internet permission disables the tracker
		  // and disconnects it. Dispatch is scheduled only if the tracker is still enabled
		  // afterwards.
		  AnalyticsTracker tracker = (AnalyticsTracker) this.payload;
		  tracker.checkInitialized();
		  JobWorker worker = ((JobWorker)tracker.jobWorker);
	      ThreadGuard.check();
	      Context context = worker.context;
	      Preconditions.checkNotNull( context );
	      // Verify AnalyticsService properties
	      
	      // And fire off some warnings if things aren't configured as expected
	      Boolean receiverEnabled = IsoDateUtils.receiverRegistered;
	      // The Boolean is a cache where null means not yet checked. The first run asks the
	      // package manager and stores the answer, so later runs skip the lookup.
	      if ( receiverEnabled != null ) {
	    	  alreadyScheduled = receiverEnabled;
	      } else {
	    	  alreadyScheduled = AppUtils.isReceiverEnabled( context, "com.google.android.gms.analytics.AnalyticsReceiver", false );
	    	  IsoDateUtils.receiverRegistered = alreadyScheduled;
	      }
	      
	      if ( !alreadyScheduled ) {
	    	  tracker.logWarning( "AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions." );
	      } else if ( !BaseUtils.isServiceEnabled( context ) ) {
	    	  tracker.logError( "AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions." );
	      }
	      
	      Boolean campaignTrackingReceiverEnabled = CampaignTrackingReceiver.a;
	      if ( campaignTrackingReceiverEnabled != null ) {
	    	  alreadyScheduled = campaignTrackingReceiverEnabled;
	      } else {
	    	  alreadyScheduled = AppUtils.isReceiverEnabled( context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true );
	    	  CampaignTrackingReceiver.a = alreadyScheduled;
	      }
	      
	      if(alreadyScheduled == false) {
	    	  tracker.logWarning("CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions.");
	      }
	      
	      
	      // The service connection is dropped before the permission checks, whatever their
	      // outcome.
	      tracker.getServiceClient().disconnectService();

	      boolean hasAnalyticsNetworkStatePermission = AppOpsFactory.wrap( worker.context ).context.checkCallingOrSelfPermission( "android.permission.ACCESS_NETWORK_STATE" ) == PackageManager.PERMISSION_GRANTED;
	      
	      DefaultDeviceInfo deviceInfo = tracker.client;
	      
	      	      
	      
	      // Setting disabled before disconnecting ensures the scheduling check at the end skips
	      // dispatch. finish() is called here and again at the end of this case.
	      if(hasAnalyticsNetworkStatePermission == false) {
	    	  tracker.logError( "Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions" );
	              
	    	  tracker.checkInitialized();
	    	  ThreadGuard.check();
	    	  tracker.disabled = true;
	           
	    	  deviceInfo.disconnectService();
	           
	    	  tracker.finish();
	      }

	        // Warn on missing required internet permission
	      boolean hasInternetPermission  = AppOpsFactory.wrap( worker.context ).context.checkCallingOrSelfPermission( "android.permission.INTERNET" ) == PackageManager.PERMISSION_GRANTED;
	      
	      if ( hasInternetPermission == false ) {
	    	  tracker.logError( "Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions" );
	              
	    	  tracker.checkInitialized();
	    	  ThreadGuard.check();
	    	  tracker.disabled = true;
	           
	    	  deviceInfo.disconnectService();
	           
	    	  tracker.finish();
	      }
	      
	      // The service registration is checked again here and logged at info or warning level,
	      // whatever the earlier checks found.
	      if ( BaseUtils.isServiceEnabled( context )) {
	    	  tracker.logInfo( "AnalyticsService registered in the app manifest and enabled" );
	      } else {
	    	  tracker.logWarning( "AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions." );
	      }
	      
	      // Dispatch is scheduled only when the tracker is still enabled and the dispatcher's
	      // interval is non-zero.
	      if ( !tracker.disabled && (tracker.dispatcher.getInterval() != 0)) {
	    	  tracker.scheduleDispatch();
	      }
	      
	      tracker.finish();
	      
	      break;
	  }
	  // Kind 24 runs in two passes. On the main thread it resubmits this same runnable to the
	  // dispatcher executor found through the owner's guard. On any other thread it performs the
	  // pending dispatch.
	  case 24: {

	      // If called from the main thread, pass it to the worker executor.
	      if ( Looper.myLooper() == Looper.getMainLooper() ) {
	    	  DispatchTask dispatchTask = (DispatchTask) this.payload;
	    	  ThreadGuard guard = dispatchTask.owner.guard;
	    	  Preconditions.checkNotNull( guard );
	    	  Dispatcher dispatcher = (Dispatcher)guard.executor;
	    	  dispatcher.submit( this );
	      } else {
	    	  // On the worker thread: dispatch only if one is still pending.
	    	  DispatchTask dispatchTask = (DispatchTask) this.payload;
	    	  
	    	  
	    	  
	    	  // A non-zero pendingTime means a dispatch request is outstanding. Clearing it before
	    	  // dispatching folds several requests made before this run into one dispatch, and a
	    	  // request set during dispatch stays pending.
	    	  boolean somethingHasChanged = dispatchTask.pendingTime != 0L;
	    	  
	    	  dispatchTask.pendingTime = 0;
	    	  
	    	  
	    	  if(somethingHasChanged) {

	    	  	((DispatchTask)this.payload).dispatch();
	    	  }
	      }
		  
		  break;
	  }
	  case 25: {

		// Kind 25 flushes the Flusher held by the FlushHolder payload.
		Flusher flusher = ((Flusher) ((FlushHolder)payload).flusher);
		flusher.flush();
		break;
	  }
	  case 26: {
		  
		  // Kind 26 releases the task while holding the holder's lock, so it cannot overlap other
		  // code synchronized on that lock. A null task is skipped.
		  synchronized(((LockHolder)payload).lock) {

			  Releasable releasable = ((LockHolder)payload).task;
			  if(releasable != null)
				  releasable.release();
	          
		  }
		  
		  break;
	  }
	  case 27: {

		  // Kind 27 never returns. It loops on its thread at background priority, refreshing
		  // advertising ID info, then waits up to 15 minutes or until tracker.lock is notified.
		  ValueStore tracker = (ValueStore) this.payload;

		  // Poll at background priority
		  android.os.Process.setThreadPriority( android.os.Process.THREAD_PRIORITY_BACKGROUND );
          while ( true ) {
              AdvertisingIdInfo advertisingIdInfo;
              
              // Poll the advertiser info service if enabled.
              if ( tracker.enabled ) {
            	  AdvertisingFetcher advertisingFetcher = tracker.fetcher;
                  // Each failure leaves advertisingIdInfo null for this round. Only the
                  // unavailable-services case also clears enabled, so later rounds skip the fetch
                  // entirely.
                  try {
                      advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(((ValueStore)advertisingFetcher.owner).context);
                  } catch (IllegalStateException illegalStateException) {
                      CryptoUtils.logException("IllegalStateException getting Advertising Id Info", illegalStateException);
                      advertisingIdInfo = null;
                  } catch(IOException ioexception) {
                      CryptoUtils.logException("IOException getting Ad Id Info", ioexception);
                      advertisingIdInfo = null;
                  } catch (GooglePlayServicesNotAvailableException gpservicesunavailableexception) {
                      ((ValueStore)advertisingFetcher.owner).enabled = false; // no need to keep trying.
                      CryptoUtils.logException("GooglePlayServicesNotAvailableException getting Advertising Id Info", gpservicesunavailableexception);
                      advertisingIdInfo = null;
                  } catch(Exception ex) {
                	  CryptoUtils.logException("Unknown exception. Could not get the Advertising Id Info." , ex);
                	  advertisingIdInfo = null;
                  }
              } else {
                  advertisingIdInfo = null;
              }

            // If we failed to get a new advertisingIdInfo, keep the cached one.
            if ( advertisingIdInfo != null ) {
                // The timestamp records when this info was fetched. A failed round leaves both
                // fields unchanged.
                tracker.info = advertisingIdInfo;
                tracker.timestamp = System.currentTimeMillis();
                CryptoUtils.logInfo( "Obtained fresh AdvertisingId info from GmsCore." );
            }

            // Let the waiters know and await the request to call again
            synchronized ( tracker ) {
            	// This wakes threads waiting on the tracker's own monitor, which is separate from
            	// tracker.lock, the object this thread waits on.
            	tracker.notifyAll();
            }


            try {
                // Wait up to 15 minutes before polling again
                synchronized ( tracker.lock ) {
                    // A notify on tracker.lock ends the wait early. A spurious wakeup only causes
                    // an earlier poll.
                    tracker.lock.wait( 900000 );
                }
            } catch ( InterruptedException e ) {
                // Interruption is logged and the loop continues, so interrupting this thread does
                // not stop it.
                CryptoUtils.logInfo( "sleep interrupted in AdvertiserDataPoller thread; continuing" );
            }
        }
	  }
	  case 28: {
		  // Kind 28 clears the scheduled flag before starting the worker, so a request arriving
		  // after this point can schedule again.
		  SyncReceiverTarget target = (SyncReceiverTarget) this.payload;
		  
		  target.scheduled = false;
		  

		  target.worker.start();
		  break;
	  }
	  default: {
		  // The default branch handles a container load timeout. If the holder's state is 1 or 2,
		  // it moves to state 4 and every queued task is handed to the executor one at a time
		  // until the queue is empty. Any other state leaves everything unchanged.
		  ContainerLoader loader = (ContainerLoader) payload;
			  ContainerHolder containerHolder = (ContainerHolder) loader.holder;
	          if (((ContainerHolder)containerHolder).state == 1 || ((ContainerHolder)containerHolder).state == 2) {
	            containerHolder.state = 4;
	            CryptoUtils.logWarning("Container load timed out after 5000ms.");
	            while (true) {
	            	// The holder is re-read from the loader on each pass of the drain loop.
	            	containerHolder = (ContainerHolder) loader.holder;
	            	
	            	if (((ContainerHolder)containerHolder).pendingTasks.isEmpty()) {
	                  break;
	                }
	              Runnable task = (Runnable)((ContainerHolder)containerHolder).pendingTasks.remove();
	              containerHolder.executor.execute(task);
	            }
	          }

	      
		  
		  break;
	  }
	  }
  }

/**
 * Builds the list for media kind ordinal 6. Unlike populatePartAdapter it adds no header rows, so
 * each section starts at its part's first bookmark. When hosted in Activity_VideoPlayer, it marks
 * the player's current part index as now playing. Its listener is created with mode 1.
 */
public void populatePlayerPartAdapter() {
	
	ChapterListFragment fragment = (ChapterListFragment) payload;
	  
    final FragmentActivity activity = fragment.getActivity();
    final int sequence = fragment.media.sequence;
    final OmcService service = fragment.service;
	
    final TocAdapter tocAdapter = new TocAdapter();
    // Stays -1 unless the video-player check below finds a player fragment.
    tocAdapter.nowPlayingId = -1;
     	  
    tocAdapter.sectionLabels = null;
    tocAdapter.bookmarks = null;
    tocAdapter.inflater = LayoutInflater.from(activity);
    tocAdapter.context = activity;
    
    if (service != null) {
      try {
        tocAdapter.bookmarks = new ArrayList<BookmarkNugget>();
        tocAdapter.sectionLabels = service.loadParts(sequence);
        tocAdapter.sectionStartPositions = new ArrayList<Integer>();
        // As in populatePartAdapter, parts must have orders from 1 to n, or the array store throws
        // and the loop stops.
        tocAdapter.sectionArray = new Integer[tocAdapter.sectionLabels.size()];
        for(PartNugget part: (ArrayList<PartNugget>) tocAdapter.sectionLabels) {
          List<BookmarkNugget> partBookmarks = service.loadMarkerList(part.partNumber);
          // No header rows are added here, so a part starts at its first bookmark. For example, if
          // part 1 has 3 bookmarks, part 2 starts at 3.
          tocAdapter.sectionStartPositions.add(tocAdapter.bookmarks.size());
          tocAdapter.sectionArray[part.order.intValue() - 1] = part.order;
          for(BookmarkNugget b: partBookmarks) {
            tocAdapter.bookmarks.add(b);
          }
        }
      } catch (Exception ex) {
    	  // Here failures are printed, whereas populatePartAdapter drops them silently. The
    	  // adapter is attached either way.
    	  ex.printStackTrace();
      }
    }
    
    // Highlight the part currently playing in the video player
    FragmentActivity activity2 = fragment.getActivity();
    if(activity2 != null) {
        Class<?> class1 = activity2.getClass();
      	// Exact class equality, so a subclass of Activity_VideoPlayer does not get a highlighted
      	// part.
      	if(class1.equals(Activity_VideoPlayer.class)) {
            Activity_VideoPlayer activity3 = (Activity_VideoPlayer)activity2;
            Fragment_VideoPlayer videoplayerfragment = activity3.playerFragment;
          	tocAdapter.nowPlayingId = ((videoplayerfragment != null) ? videoplayerfragment.partIndex : -1);
        }
      }
    
    fragment.listView.setAdapter(tocAdapter);
    
    fragment.listView.setOnItemClickListener(new BookmarkClickListener(this, tocAdapter, 1));
	
}

/**
 * Builds a kind-25 flush runnable. The boolean argument is ignored.
 */
public DispatchRunnable(FlushHolder flushHolder, boolean none) { 
	  this.kind = 25; 
	  this.payload = flushHolder; 
}

}

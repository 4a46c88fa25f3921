/*
 * Exposes the audiobook library to media browser clients. Callers are screened in onGetRoot, and
 * the tree is answered from the bound OmcService in onLoadChildren. Media IDs form a hierarchy.
 * "ROOT" lists audiobooks by sequence number. "<seq>" lists a play/resume entry plus contents and
 * bookmarks folders. "<seq>|MediaMarker" or "<seq>|User" lists markers or user bookmarks as
 * playable "<seq>|<id>" items. onCreate binds the service, registers on the event bus and builds
 * the caller index. onDestroy reverses the binding and the registration. Each onStartCommand
 * rearms a 30-second pause timer.
 */
package com.brivavan.mobile.android.mediaconsole;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.Spanned;
import android.util.Base64;

import androidx.media.MediaBrowserServiceCompat;

import com.brivavan.mobile.android.mediaconsole.framework.BookmarkNugget;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AllowedCallers;
import unnamed.BookmarkType;
import unnamed.CallerInfo;
import unnamed.CryptoUtils;
import unnamed.ErrorNotifier;
import unnamed.MediaSessionController;
import unnamed.MediaType;
import unnamed.MessageHandler;
import unnamed.OmcServiceConnection;
import unnamed.AppUtils;
import unnamed.SessionCallback;
import unnamed.EventBusProvider;
import unnamed.EventSubscriber;

@TargetApi(21)
public class OmcMediaBrowserService extends MediaBrowserServiceCompat {

	/**
	 * Built in onCreate. onGetRoot looks up its callersBySignature map by Base64 certificate to
	 * find the permitted CallerInfo entries.
	 */
	public AllowedCallers packageIndex;
	public final OmcServiceConnection serviceConnection = new OmcServiceConnection(26, this);
	public MediaSessionController controller;
	public final MessageHandler pauseHandler = new MessageHandler(this);
	public final SessionCallback callback = new SessionCallback(1, this);
	public OmcService service;
	public boolean paused;

	/**
	 * These values equal the library's MediaItem FLAG_BROWSABLE (1) and FLAG_PLAYABLE (2).
	 */
	protected static final int ROOT_ITEMS = 1;
	protected static final int MEDIA_ITEMS = 2;

	@Override
	public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
		// The system UID and this app's own UID skip the certificate check and always get a root.
		if (clientUid != android.os.Process.SYSTEM_UID && android.os.Process.myUid() != clientUid) {
			// Other callers need a single signing certificate registered for their package
			PackageInfo packageInfo;
			try {
				packageInfo = getPackageManager().getPackageInfo(clientPackageName, PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
			Signature[] signatures = packageInfo.signatures;
			// Packages signed with no certificate or with several certificates are refused.
			if (signatures.length != 1) {
				return null;
			}
			// The encoded certificate is the lookup key. An unknown key refuses the caller.
			String signature = Base64.encodeToString(signatures[0].toByteArray(), Base64.NO_WRAP);
			HashMap callers = packageIndex.callersBySignature;
			ArrayList entries = (ArrayList) callers.get(signature);
			if (entries == null) {
				callers.isEmpty();
				return null;
			}
			boolean allowed = false;
			StringBuffer knownPackages = new StringBuffer();
			// The package name must also match an entry under that certificate. Another package
			// signed with the same certificate is refused.
			for (CallerInfo caller : (ArrayList<CallerInfo>) entries) {
				if (clientPackageName.equals(caller.packageName)) {
					Bundle info = new Bundle();
					info.putString("program_query", caller.name);
					info.putString("is_release", String.valueOf(caller.release));
					allowed = true;
					break;
				}
				knownPackages.append(caller.packageName);
				knownPackages.append(' ');
			}
			if (!allowed) {
				return null;
			}
		}
		// The root ID must be "ROOT", because onLoadChildren branches on that exact string.
		return new BrowserRoot("ROOT", null);
	}

	@Override
	public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
		ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

		try {
			if (parentId.equals("ROOT")) {
				// Add library items to be displayed in the android auto interface
				addRootItems(mediaItems);
			} else {
				String[] arr = new String[0];
				// Splits on runs of '|' or whitespace. For example, "12|User" gives ["12","User"]
				// and a length of 2, while "12" is not split and is parsed directly.
				if (parentId.contains("|")) {
					arr = parentId.split("[\\|\\s]+");
				}
				String contentId = (arr.length != 0) ? arr[0] : parentId;
				// A non-numeric ID throws. The catch below prints it, and an empty list is still
				// sent.
				int sequence = Integer.parseInt(contentId);

				// Load the selected media item
				MediaNugget nugget = service.loadMedia(sequence);

				// Other lengths give no children. For example, "12|" splits to ["12"], which has a
				// length of 1.
				switch (arr.length) {
					case 0:
						// Load contents and bookmarks for the selected item
						addResumeItems(nugget, mediaItems);
						break;
					case 2:
						// List the bookmarks or markers of the selected type
						BookmarkType bookmarkType = BookmarkType.valueOf(arr[1]);
						addBookmarkItems(nugget, bookmarkType, mediaItems);
						break;
					default:
						break;
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Always sent, even empty after an error, so the client is never left waiting for a
		// result.
		result.sendResult(mediaItems);
	}

	/**
	 * Adds one browsable item per audiobook. The media ID is the sequence number, and the
	 * description comes from the service.
	 */
	public final void addRootItems(ArrayList<MediaBrowserCompat.MediaItem> mediaItems) {
		try {
			if (service != null) {
				ArrayList<MediaNugget> nuggets;
				try {
					nuggets = service.libraryDatabase.listMediaByType(MediaType.Audiobook);
				} catch (Exception e) {
					AppUtils.logError(1137, e);
					String message = service.serviceInstance.getResources().getString(R.string.error_getMedia);
					ErrorNotifier.show(service.serviceInstance, message, e, 1137);
					nuggets = null;
				}
				for (MediaNugget nugget : nuggets) {
					String contentId = String.valueOf(nugget.sequence);
					Uri uri = nugget.buildUri();
					Spanned description = CryptoUtils.toSpanned(service.loadMediaDescription(nugget.sequence));

					MediaDescriptionCompat mediaDescription = new MediaDescriptionCompat.Builder().setMediaId(contentId).setTitle(nugget.title).setDescription(description).setIconUri(uri).build();
					MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaDescription, ROOT_ITEMS);
					mediaItems.add(mediaItem);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds a playable "<seq>|Last" entry titled play or resume. When a bookmark exists, its
	 * description is appended to the title. It also adds a browsable "<seq>|MediaMarker" contents
	 * folder, and a browsable "<seq>|User" folder only when the bookmark count is above 0. If
	 * counting fails, the count stays at -1 and that folder is hidden. Any other error leaves
	 * whatever entries were already added.
	 */
	public final void addResumeItems(MediaNugget nugget, ArrayList<MediaBrowserCompat.MediaItem> mediaItems) {
		try {
			// Load contents and bookmarks for the selected item
			String bookmark;
			String contentId = nugget.sequence + "|";
			String subTitle = getString(R.string.auto_contents);

			Uri uri = nugget.buildUri();
			BookmarkNugget bookmarkNugget = service.loadBookmark(nugget.sequence);
			bookmark = (bookmarkNugget == null) ? getString(R.string.auto_play) : getString(R.string.auto_resume);
			if (bookmarkNugget != null) {
				String description = CryptoUtils.describeBookmark(service, bookmarkNugget);
				bookmark = bookmark + " (" + description + ")";
			}
			MediaDescriptionCompat descriptorNugget = new MediaDescriptionCompat.Builder().setMediaId(contentId + "Last").setTitle(bookmark).setIconUri(uri).build();
			mediaItems.add(new MediaBrowserCompat.MediaItem(descriptorNugget, MEDIA_ITEMS));

			// Add the contents option
			descriptorNugget = new MediaDescriptionCompat.Builder().setMediaId(contentId + "MediaMarker").setTitle(subTitle).setIconUri(uri).build();
			mediaItems.add(new MediaBrowserCompat.MediaItem(descriptorNugget, ROOT_ITEMS));

			// Add the bookmarks option if user bookmarks exist
			int markerCount = -1;
			try {
				markerCount = service.libraryDatabase.countMediaBookmarks(nugget.sequence);
			} catch (Throwable ignored) {
			}
			if (markerCount > 0) {
				descriptorNugget = new MediaDescriptionCompat.Builder().setMediaId(contentId + "User").setTitle(getString(R.string.auto_bookmarks)).setIconUri(uri).build();

				MediaBrowserCompat.MediaItem mediaItem2 = new MediaBrowserCompat.MediaItem(descriptorNugget, ROOT_ITEMS);
				mediaItems.add(mediaItem2);
			}

		} catch (Throwable ignored) {
		}
	}

	public final void addBookmarkItems(MediaNugget nugget, BookmarkType bookmarkType, ArrayList<MediaBrowserCompat.MediaItem> mediaItems) {
		// MediaMarker loads the markers. Any other type loads bookmarks through
		// loadBookmarks(sequence, false), and only the User type appends a bookmark description to
		// each title.
		try {
			List<BookmarkNugget> nuggets = (bookmarkType == BookmarkType.MediaMarker) ?
					service.loadMarkers(nugget.sequence) : service.loadBookmarks(nugget.sequence, false);

			for (BookmarkNugget markerNugget : nuggets) {
				String title = markerNugget.title;
				if (bookmarkType == BookmarkType.User) {
					String description = CryptoUtils.describeBookmark(service, markerNugget);
					title = title + " (" + description + ")";
				}

				// The IDs have two parts, so a later browse of one of them would split to a length
				// of 2.
				String contentId = nugget.sequence + "|" + markerNugget.id;
				Uri uri = nugget.buildUri();
				MediaDescriptionCompat descriptorNugget = new MediaDescriptionCompat.Builder().setMediaId(contentId).setTitle(title).setIconUri(uri).build();
				mediaItems.add(new MediaBrowserCompat.MediaItem(descriptorNugget, MEDIA_ITEMS));
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		Intent service = new Intent();
		service.setClass(this, OmcService.class);
		// The service is bound before the caller index is created. Both are needed by later browse
		// calls.
		bindService(service, serviceConnection, BIND_AUTO_CREATE);

		EventBusProvider.getBus().register(this);
		packageIndex = new AllowedCallers(this);
	}

	@Override
	public final void onDestroy() {
		try {
			unbindService(serviceConnection);
		} catch (Exception ignored) {
		}

		EventBusProvider.getBus().unregister(this);
		super.onDestroy();
	}

	@EventSubscriber
	public void onEvent(String event) {
		// While the "firstRun" preference is true, which is its default, the playback state
		// carries the sign-in error. Otherwise it is passed null.
		if (event != null && event.equals("FirstRunChanged")) {
			AppUtils.initPreferences(service);
			String error = AppUtils.preferences.getBoolean("firstRun", true) ?
					service.getString(R.string.error_auto_sign_in) : null;
			controller.updatePlaybackState(error);
		}
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Check our custom commands
		if (intent != null) {
			String action = intent.getAction();
			String cmdName = intent.getStringExtra("CMD_NAME");

			if ("com.brivavan.mobile.android.mediaconsole.ACTION_CMD".equals(action)) {
				if ("CMD_PAUSE".equals(cmdName)) {
					try {
						// CMD_PAUSE arms the timer only while the player is playing.
						// CMD_STOP_CASTING currently takes no action.
						if ((service != null) && service.isPlayerPlaying()) {
							// Automatic (idle) pause if no other commands are received within the configured time interval
							pauseHandler.removeCallbacksAndMessages(null);
							pauseHandler.sendEmptyMessageDelayed(0, 30000L);
						}
					} catch (Throwable ignored) {
					}

				} else if ("CMD_STOP_CASTING".equals(cmdName)) {
				}
			}
		}

		// Reset the automatic (idle) pause timeout to 30 sec
		pauseHandler.removeCallbacksAndMessages(null);
		// Runs for every start, command or not, and replaces any pending message 0 with a new one
		// after 30000 ms for pauseHandler to handle.
		pauseHandler.sendEmptyMessageDelayed(0, 30000L);

		// We want this service to continue running until it is explicitly stopped, so return sticky.
		return START_STICKY;
	}

}

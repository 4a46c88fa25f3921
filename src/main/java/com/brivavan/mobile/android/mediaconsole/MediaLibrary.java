package com.brivavan.mobile.android.mediaconsole;

import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

import java.util.ArrayList;

import unnamed.AppUtils;

/**
 * The home screen's view of the library: the titles, sources and play history the service keeps.
 */
public class MediaLibrary {
	public final OmcService service;

	public MediaLibrary(OmcService service) {
		this.service = service;
	}

	/** The title the player holds now. */
	public int getActiveMediaId() {
		return service.getCurrentMediaId();
	}

	/** The title played last. */
	public int getLastMediaId() {
		return service.libraryDatabase.getLastPlayedMediaId(service);
	}

	/** The most recent title that is still playable, or null. */
	public MediaNugget getLatestMedia() {
		return service.libraryDatabase.findDefaultMedia(service);
	}

	public MediaNugget getMedia(int mediaId) {
		return service.loadMedia(mediaId);
	}

	public SourceNugget getSourceForMedia(Integer mediaId) {
		return service.loadSource(mediaId);
	}

	/** Whether the user has dealt with the reminder, so it is not shown again. */
	public boolean isReminderDone() {
		AppUtils.initPreferences(service);
		return AppUtils.preferences.getBoolean("reminderDone", false);
	}

	/** The sources with a website; with displayedOnly, only those the user shows. */
	public ArrayList<SourceNugget> getSources(boolean displayedOnly, boolean unused) {
		return service.getAllMediaList(displayedOnly);
	}
}

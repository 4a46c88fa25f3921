package com.brivavan.mobile.android.mediaconsole.framework;

import java.util.ArrayList;

/**
 * A library-finder feed or one of its entries. An entry that leads to another feed holds that
 * feed's address in feedUrl.
 */
public class FeedNugget {
	public String title;
	public String subtitle;
	public String description;
	public String url;
	public String feedUrl;
	public String imageUrl;
	public String searchTerm;
	public ArrayList links;
	public ArrayList entries;
	public ArrayList children;
	public boolean selected;
	public boolean isLocked;

	public String getUrl() {
		return url;
	}

	/**
	 * The text shown when an entry has no description.
	 */
	public String getSummary() {
		return subtitle != null ? subtitle : "";
	}
}

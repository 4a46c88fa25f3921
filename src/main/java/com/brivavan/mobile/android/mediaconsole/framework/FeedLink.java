package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * One link of a feed: its address, MIME type and relation (for example "alternate").
 */
public class FeedLink {
	public String href;
	public String type;
	public String rel;
}

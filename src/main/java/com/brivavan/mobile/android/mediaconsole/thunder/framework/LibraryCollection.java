package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import java.util.ArrayList;

/**
 * A loaded collection of a library page: its titles and their total count.
 */
public class LibraryCollection {
	public String id;
	public String key;
	public String title;
	public int length;
	public ArrayList<MediaItem> items;
}

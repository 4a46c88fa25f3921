package com.brivavan.mobile.android.mediaconsole.framework;

import java.util.Date;

import unnamed.BookmarkType;
import unnamed.MediaType;

/**
 * A position in a title: one row of view_bookmark (the bookmark table with its media's odmId,
 * type and format). An eBook's position is the fraction read within spine item spineIndex.
 * A table-of-contents row reuses it with statusText, subtitle and progress.
 */
public class BookmarkNugget {
	public Integer id = -1;
	public Integer mediaId = -1;
	public Integer partId = -1;
	public Integer partNumber = -1;
	public float position;
	public String title = "";
	public BookmarkType type;
	public Date created;
	public MediaType mediaType;
	public int mediaFormat;
	public String odmId;
	public String oneId;
	public boolean synced;
	public boolean deleted;
	public boolean version;
	public String partTitle;
	public Integer spineIndex = -1;
	public String spineInfo;

	public boolean atEnd;

	public String subtitle;
	public String statusText;
	public int progress;

	// read by the parcel creator
	public int chapter = -1;
	public String description = "";
	public String location = "";
	public String label = "";
	public boolean hidden;
	public int status;
	public String extra;

	public BookmarkNugget() {
	}

	public BookmarkNugget(int unused) {
	}
}

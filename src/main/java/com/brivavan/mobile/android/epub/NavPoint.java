package com.brivavan.mobile.android.epub;

/**
 * One entry of an EPUB's table of contents (an NCX navPoint): its id and class attributes, its
 * label, indented by depth, and the content src it points at, a path that may end in #anchor.
 */
public class NavPoint {
	public String id;
	public String navClass;
	public String label;
	public String contentSrc;
}

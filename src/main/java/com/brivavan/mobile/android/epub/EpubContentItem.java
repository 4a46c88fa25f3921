package com.brivavan.mobile.android.epub;

/**
 * One loaded page of an EPUB: the manifest item it came from (id, href, media type), the file name
 * it was read from, its content (XHTML text, or Base64 for an image) and its language.
 */
public class EpubContentItem {
	public String id;
	public String href;
	public String mediaType;
	public String fileName;
	public String content;
	public String language;
}

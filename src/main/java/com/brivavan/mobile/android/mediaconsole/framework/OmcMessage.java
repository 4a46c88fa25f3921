package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * A result shown to the user: its text, whether the action succeeded and an optional link.
 */
public class OmcMessage {
	public boolean success;
	public String text;
	public String url;
}

package com.brivavan.mobile.android.mediaconsole.framework;

import java.util.ArrayList;

/**
 * A title while it is imported: the MediaNugget with what saveMedia stores besides it (its
 * creators, source, description and the base address of its parts).
 */
public class Media extends MediaNugget {
	public ArrayList creators = new ArrayList();
	public SourceNugget source;
	public String description;
	public String partBaseUrl;

	public Media() {
		parts = new ArrayList();
	}
}

package com.brivavan.mobile.android.mediaconsole.framework;

/**
 * One creator of a title (author, narrator, ...): one row of the creator table.
 */
public class CreatorNugget {
	public Integer creatorId = -1;
	public Integer mediaId = -1;
	public String name;
	public String role;
	public String fileAs;

	public CreatorNugget() {
	}

	public CreatorNugget(int unused) {
	}
}

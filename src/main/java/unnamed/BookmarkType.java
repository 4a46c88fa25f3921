package unnamed;

/**
 * The kind of a bookmark. The ordinal is stored in the bookmark table's type column: 0 are the
 * markers that come with a part, 1 the last position, 3 the user's bookmarks.
 */
public enum BookmarkType {
	MediaMarker,
	Last,
	CloudLast,
	User,
	Furthest
}

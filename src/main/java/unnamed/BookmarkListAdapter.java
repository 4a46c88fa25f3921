package unnamed;

public class BookmarkListAdapter {
}

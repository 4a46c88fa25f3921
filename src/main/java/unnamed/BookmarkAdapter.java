package unnamed;

public class BookmarkAdapter {
}

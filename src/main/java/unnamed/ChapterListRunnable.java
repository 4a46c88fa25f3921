package unnamed;

public class ChapterListRunnable {
}

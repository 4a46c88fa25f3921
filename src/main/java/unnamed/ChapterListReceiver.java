package unnamed;

public class ChapterListReceiver {
}

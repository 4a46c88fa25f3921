package unnamed;

public class ChapterListHost {
}

package unnamed;

public class TocClickListener {
}

package unnamed;

public class WebNavigateClickListener {
}

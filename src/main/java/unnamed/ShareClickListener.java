package unnamed;

public class ShareClickListener {
}

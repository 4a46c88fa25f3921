package unnamed;

/** Marker of the helpers that a view's click is handed to by kind. */
public interface ViewClickListener {
}

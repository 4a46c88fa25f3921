package unnamed;

/** A view that a swipe gesture can fling. */
public interface SwipeTarget {
}

package unnamed;

import java.util.ArrayList;

/** A list that is also used as a double-ended queue: the back-press callbacks in the order added. */
public final class DequeList extends ArrayList {
}

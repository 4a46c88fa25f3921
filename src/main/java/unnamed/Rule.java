package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A container rule: when every positive predicate holds and no negative one does, the add tags
 * fire and the block tags are suppressed.
 */
public final class Rule {
    public final List positivePredicates;
    public final List negativePredicates;
    public final List addTags;
    public final List blockTags;

    public Rule(List positivePredicates, List negativePredicates, List addTags, List blockTags) {
        this.positivePredicates = Collections.unmodifiableList(positivePredicates);
        this.negativePredicates = Collections.unmodifiableList(negativePredicates);
        this.addTags = Collections.unmodifiableList(addTags);
        this.blockTags = Collections.unmodifiableList(blockTags);
    }
}

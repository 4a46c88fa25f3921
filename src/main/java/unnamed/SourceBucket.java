/*
 * Pairs an owner with a mutable item list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class SourceBucket {

    public final BucketOwner owner;
    public final ArrayList items;

    public SourceBucket(BucketOwner owner) {
        this.owner = owner;
        items = new ArrayList<>();
    }
}

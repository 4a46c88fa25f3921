/*
 * Value-style key made of three parts, compared pairwise with ObjectUtils.o and hashed with
 * Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class TripleKey implements Key2 {
    public final Object first, second;
    public final FilterOperator third;

    /**
     * The constructor's second argument, the operator, is stored in third, and its third argument
     * goes to second.
     */
    public TripleKey(Object first, FilterOperator second, Object third) {
        this.first = first;
        this.third = second;
        this.second = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TripleKey) {
            TripleKey key = (TripleKey) obj;
            return ObjectUtils.o(first, key.first)
                    && ObjectUtils.o(third, key.third)
                    && ObjectUtils.o(second, key.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes first, second and third, the same three fields that equals compares.
        return Arrays.hashCode(new Object[] { first, second, third });
    }
}

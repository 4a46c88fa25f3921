package unnamed;

import java.util.Comparator;

/**
 * A chain of comparisons that stops at the first one that differs: ACTIVE still compares, LESS and
 * GREATER have a result and ignore the rest of the chain.
 */
public abstract class Comparisons {
    public static final Comparisons ACTIVE = new CompareResults();
    public static final Comparisons LESS = new Decided(-1);
    public static final Comparisons GREATER = new Decided(1);

    public abstract int getSign();

    public abstract Comparisons compareInts(int left, int right);

    public abstract Comparisons compareWith(Object left, Object right, Comparator comparator);

    public abstract Comparisons compareBooleans(boolean left, boolean right);

    public abstract Comparisons compareBooleansReversed(boolean left, boolean right);

    private static final class Decided extends Comparisons {
        private final int sign;

        Decided(int sign) {
            this.sign = sign;
        }

        @Override
        public int getSign() {
            return sign;
        }

        @Override
        public Comparisons compareInts(int left, int right) {
            return this;
        }

        @Override
        public Comparisons compareWith(Object left, Object right, Comparator comparator) {
            return this;
        }

        @Override
        public Comparisons compareBooleans(boolean left, boolean right) {
            return this;
        }

        @Override
        public Comparisons compareBooleansReversed(boolean left, boolean right) {
            return this;
        }
    }
}

/*
 * Turns comparisons into Comparisons results: each method reduces its inputs to a sign, and
 * fromSign maps a negative sign to LESS, a positive one to GREATER and zero to ACTIVE.
 */
package unnamed;

import java.util.Comparator;

public final class CompareResults extends Comparisons
{

    public CompareResults()
    {
    }

    public static Comparisons fromSign(int sign)
    {
        if (sign < 0)
        {
            return Comparisons.LESS;
        }
        if (sign > 0)
        {
            return Comparisons.GREATER;
        } else
        {
            return Comparisons.ACTIVE;
        }
    }

    @Override
    public final int getSign()
    {
        return 0;
    }

    /**
     * Compares with relational operators instead of subtracting, so inputs such as
     * Integer.MIN_VALUE and 1 still give -1 and can't overflow.
     */
    @Override
    public final Comparisons compareInts(int left, int right)
    {
        int sign = 0;
        if (left < right)
        {
            sign = -1;
        } else
        if (left > right)
        {
            sign = 1;
        }
        return fromSign(sign);
    }

    @Override
    public final Comparisons compareWith(Object left, Object right, Comparator comparator)
    {
        // Only the sign of the comparator's result matters, so any magnitude is accepted.
        return fromSign(comparator.compare(left, right));
    }

    @Override
    public final Comparisons compareBooleans(boolean left, boolean right)
    {
        // True ranks above false: (true, false) gives 1, so the result is GREATER.
        int sign = 0;
        if (left != right)
        {
            sign = left ? 1 : -1;
        }
        return fromSign(sign);
    }

    @Override
    public final Comparisons compareBooleansReversed(boolean left, boolean right)
    {
        // This is the reverse order, with false above true: (true, false) gives -1, so the result
        // is LESS.
        int sign = 0;
        if (right != left)
        {
            sign = right ? 1 : -1;
        }
        return fromSign(sign);
    }
}

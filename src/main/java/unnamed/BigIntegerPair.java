/*
 * Holds two BigInteger values in public final fields, set once by the constructor.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerPair
{
    public final BigInteger first;
    public final BigInteger second;

    public BigIntegerPair(BigInteger first, BigInteger second) {
        this.first = first;
        this.second = second;
    }
}

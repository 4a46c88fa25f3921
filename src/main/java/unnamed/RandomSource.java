package unnamed;

import java.util.Random;

/** A source of random numbers: the java.util.Random that draws them. */
public abstract class RandomSource {
    public abstract Random getRandom();
}

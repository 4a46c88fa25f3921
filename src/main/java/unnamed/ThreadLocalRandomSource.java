/*
 * Supplies the calling thread's ThreadLocalRandom as the RandomSource generator, so each thread
 * uses its own instance without contention.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override // unnamed.RandomSource
    public final Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        java.util.Objects.requireNonNull(current, "current() must not be null");
        return current;
    }
}

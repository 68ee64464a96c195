/*
 * Shares one Random across the process through the DEFAULT instance, which is created when the
 * class loads.
 */
package unnamed;

import java.util.Random;

/** The default source of random numbers. */
public final class RandomSource {
    public static final RandomSource DEFAULT = new RandomSource();

    public final Random random = new Random();

    public final Random getRandom() {
        return random;
    }
}

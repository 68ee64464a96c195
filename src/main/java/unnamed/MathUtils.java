/*
 * Provides integer and float clamps, and a capacity helper that sizes a HashMap in advance.
 */
package unnamed;

public final class MathUtils {

    /**
     * The lower bound is checked first, then the value is capped at max; e.g. clamp(15, 0, 10)
     * gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** A HashMap capacity that holds expectedSize entries without resizing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Very small sizes get one spare slot; e.g. 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Divides by HashMap's default load factor of 0.75 and adds one, so the size stays
            // below the resize threshold; e.g. 12 gives 17, which HashMap rounds up to a table of
            // 32.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        // For larger sizes the quotient could pass the int range, so the largest int is returned
        // instead.
        return Integer.MAX_VALUE;
    }
}

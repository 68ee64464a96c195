/*
 * Provides a float clamp that refuses a reversed range.
 */
package unnamed;

/** Range clamps. */
public final class RangeHelpers {
    private RangeHelpers() {
    }

    public static float clamp(float value, float min, float max) {
        // Equal bounds are allowed and always give that bound; only min above max throws.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }
}

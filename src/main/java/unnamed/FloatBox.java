package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a single float.
 */
public final class FloatBox implements Serializable {

    public float value;

    @Override
    public final String toString() {
        // Formats as String.valueOf(float), so one prints as 1.0.
        return String.valueOf(value);
    }
}

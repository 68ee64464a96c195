/*
 * Immutable zoom snapshot; the three accessors return the constructor's values unchanged, with no
 * check that ratio lies between minRatio and maxRatio.
 */
package unnamed;

/** A camera's zoom state: the current ratio and its range. */
public final class ZoomValues {
    public final float ratio;
    public final float minRatio;
    public final float maxRatio;

    public ZoomValues(float ratio, float minRatio, float maxRatio) {
        this.ratio = ratio;
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
    }

    public final float ratio() {
        return ratio;
    }

    public final float minRatio() {
        return minRatio;
    }

    public final float maxRatio() {
        return maxRatio;
    }
}

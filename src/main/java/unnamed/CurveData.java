/*
 * Immutable holder of a float array and an x and y offset. The array reference is kept as passed.
 */
package unnamed;

public final class CurveData {
    public final float[] values;
    public final float offsetX;
    public final float offsetY;

    public CurveData(float[] values, float offsetX, float offsetY) {
        this.values = values;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

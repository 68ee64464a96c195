/*
 * Holds an immutable pair of float image coordinates.
 */
package unnamed;

/** A point in image coordinates. */
public class PointF {
    public final float x;
    public final float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

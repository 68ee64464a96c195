package unnamed;

/** A found alignment pattern: its centre and estimated module size. */
public final class DetectedPattern extends PointF {
    public final float moduleSize;

    public DetectedPattern(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }

    public final boolean aboutEquals(float size, float i, float j) {
        if (Math.abs(i - y) <= size && Math.abs(j - x) <= size) {
            float diff = Math.abs(size - moduleSize);
            return diff <= 1.0f || diff <= moduleSize;
        }
        return false;
    }
}

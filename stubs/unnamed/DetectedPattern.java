// Stand-in for a QR decoder's alignment-pattern search pieces; the app decodes through ZXing (ContentHolder).
package unnamed;

/** A found alignment pattern: its centre and estimated module size. */
public final class DetectedPattern extends PointF {
    public final float moduleSize;

    public DetectedPattern(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }
}

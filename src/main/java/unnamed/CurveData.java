package unnamed;

/**
 * Plain holder. The values array is stored by reference, not copied.
 */
public final class CurveData {
    public final float[] values;
    public final float startValue;
    public final float endValue;

    public CurveData(float[] values, float startValue, float endValue) {
        this.values = values;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}

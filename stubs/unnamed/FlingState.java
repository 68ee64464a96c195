// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller.
package unnamed;

public class FlingState {
    public long startTimeMillis = Long.MIN_VALUE;
    public long endTimeMillis = -1L;
    public long lastTimeMillis;
    public float progress;
    public int threshold;
    public float velocityScale;

    /** Ramps up over the first 500 ms, then holds at 1. */
    public float interpolate(long now) {
        if (now < startTimeMillis) return 0.0f;
        float t = (now - startTimeMillis) / 500.0f;
        // Ignores endTimeMillis; AutoScrollHelper also ramps down after stopping.
        return t > 1.0f ? 1.0f : t * 0.5f + 0.5f * t * t;
    }
}

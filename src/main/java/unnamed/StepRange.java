/*
 * Works out, once at construction, the last element of a stepped integer progression.
 */
package unnamed;

/** The progression first, first + step, ... up to last; last is the last element reached. */
public class StepRange {
    public final int first;
    public final int last;
    public final int step;

    public StepRange(int first, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.step = step;
        if (step > 0) {
            // Steps back from end by the remainder; e.g. 1 to 9 by 3 gives floorMod(8, 3) = 2 and
            // last 7 (1, 4, 7). When first is past end, last is end itself, which lies below
            // first, so the range holds nothing.
            this.last = first >= end ? end : end - Math.floorMod(end - first, step);
        } else {
            // Mirrors the positive case; e.g. 10 down to 2 by -3 gives floorMod(8, 3) = 2 and last
            // 4 (10, 7, 4).
            this.last = first <= end ? end : end + Math.floorMod(first - end, -step);
        }
    }
}

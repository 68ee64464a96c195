/*
 * Wraps an ArrayDeque and refreshes count after every change, so count equals the deque's size as
 * long as changes go through these methods. removeFirst on an empty deque throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.ArrayDeque;

/** The frames kept for stacking, oldest first; count is their number. */
public final class FrameDeque {
    public final ArrayDeque<CurveData> frames = new ArrayDeque<>();
    public int count;

    public final void addLast(CurveData frame) {
        frames.addLast(frame);
        count = frames.size();
    }

    public final CurveData removeFirst() {
        CurveData first = frames.removeFirst();
        count = frames.size();
        return first;
    }

    public final void clear() {
        frames.clear();
        count = 0;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collection copies. */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * Copies the frames into a new list, so later changes to the deque do not affect the snapshot.
     */
    public static List<CurveData> snapshot(FrameDeque deque) {
        return new ArrayList<>(deque.frames);
    }
}

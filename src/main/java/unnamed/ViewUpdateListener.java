/*
 * Adds no behaviour; view and kind pass straight to ViewfinderUpdateListener, so kinds mean the
 * same there.
 */
package unnamed;

import world.aidd.mentor.scan.ViewfinderView;

/** The viewfinder's update listener under the name its constructor uses. */
public final class ViewUpdateListener extends ViewfinderUpdateListener {
    public ViewUpdateListener(ViewfinderView view, byte kind) {
        super(view, kind);
    }
}

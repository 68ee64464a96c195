/*
 * Construction forwards the container and action unchanged to OverlayView; this class adds
 * nothing.
 */
package unnamed;

import android.widget.LinearLayout;

/** The overlay as MainActivity builds it; all of it is OverlayView. */
public class LaunchOverlay extends OverlayView {
    public LaunchOverlay(LinearLayout container, ActivitySupplier action) {
        super(container, action);
    }
}

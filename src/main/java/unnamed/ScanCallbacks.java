/*
 * Serves ScanActivity as both its permission result handler and its insets listener, acting
 * directly on that activity's views.
 */
package unnamed;

import android.view.View;

import world.aidd.mentor.R;
import world.aidd.mentor.scan.ScanActivity;

/**
 * The scan screen's callbacks: the camera permission answer (granted starts the camera, refused
 * shows the blocked state with the settings button) and the window insets, which pad the root
 * by the system bars.
 */
public final class ScanCallbacks implements ValueHandler, InsetsListener {
    public final ScanActivity activity;

    public ScanCallbacks(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object granted) {
        // Boolean.TRUE.equals treats null, or any answer that is not a Boolean, as a refusal.
        if (Boolean.TRUE.equals(granted)) {
            // The blocked message is hidden before the camera starts, in case an earlier refusal
            // showed it.
            activity.findViewById(R.id.scan_blocked).setVisibility(View.GONE);
            activity.startCamera();
        } else {
            activity.showBlocked(activity.getString(R.string.scan_permission_denied), true);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        // 647: system bars, caption bar, display cutout and system overlays
        Insets bars = insets.impl.getInsets(647);
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}

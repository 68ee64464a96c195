/*
 * Wraps a DarkModeDetector and inverts its answer, so the icon choice follows the configuration at
 * the time of each call.
 */
package unnamed;

import android.content.res.Resources;

/** A transparent system bar whose icons follow dark mode: light icons on dark, dark icons on light. */
public final class BarStyle {
    public final DarkModeDetector detector;

    public BarStyle(DarkModeDetector detector) {
        this.detector = detector;
    }

    /** Dark icons are used when the system is in light mode. */
    public boolean darkIcons(Resources resources) {
        return !detector.isDark(resources);
    }
}

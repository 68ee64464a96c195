/*
 * Answers size and visibility questions for a type mask, using the typed platform calls from API
 * 30 and an approximation from stable and system-window insets before that.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;

/**
 * Reads the platform insets by type mask: 1 status bars, 2 navigation bars, 4 caption bar, 8 IME,
 * 128 display cutout, 512 system overlays (the platform's own bits).
 */
public final class WindowInsetsImpl {
    public final WindowInsets insets;

    public WindowInsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Before API 30 the platform has only the system-window insets (bars and keyboard).
            if ((typeMask & 8) != 0 && (typeMask & ~8) == 0) {
                // Exactly the IME bit: the keyboard height is the bottom system-window inset
                // beyond the stable one, for example 900 - 120 = 780, never below 0.
                return new Insets(0, 0, 0, Math.max(0, insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom()));
            }
            // Any other mask before API 30, even a single type, gets all four stable insets,
            // because the old calls cannot tell types apart.
            return new Insets(insets.getStableInsetLeft(), insets.getStableInsetTop(),
                    insets.getStableInsetRight(), insets.getStableInsetBottom());
        }
        return Insets.of(insets.getInsets(supported(typeMask)));
    }

    public boolean isVisible(int typeMask) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Masks without the IME bit count as visible; with it, the keyboard counts as shown
            // when the system-window bottom exceeds the stable bottom.
            return (typeMask & 8) == 0 || insets.getSystemWindowInsetBottom() > insets.getStableInsetBottom();
        }
        return insets.isVisible(supported(typeMask));
    }

    /** System overlays (512) are a type from API 34 on. */
    private static int supported(int typeMask) {
        // Example: 513 (status bars plus system overlays) becomes 1 on API 33, so the platform
        // never gets a bit it does not know.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? typeMask : typeMask & ~512;
    }
}

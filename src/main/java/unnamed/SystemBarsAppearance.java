package unnamed;

import android.view.WindowInsetsController;

public abstract class SystemBarsAppearance {
    /**
     * A value of 0 clears every bit named in appearance.
     */
    public static void clearAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(0, appearance);
    }

    /**
     * Pass APPEARANCE_LIGHT_NAVIGATION_BARS as appearance to set the flag or 0 to clear it.
     */
    public static void setLightNavigationBars(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    /**
     * The same rule with APPEARANCE_LIGHT_STATUS_BARS.
     */
    public static void setLightStatusBars(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}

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
     * isLight is the value for mask 16. Pass 16 to set the flag or 0 to clear it.
     */
    public static void setLightNavigationBars(WindowInsetsController controller, int isLight) {
        controller.setSystemBarsAppearance(isLight, 16);
    }

    /**
     * The same rule with mask 8.
     */
    public static void setLightStatusBars(WindowInsetsController controller, int isLight) {
        controller.setSystemBarsAppearance(isLight, 8);
    }
}

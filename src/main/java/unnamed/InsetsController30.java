/*
 * Each setter changes one appearance bit through the platform controller and leaves the other bits
 * alone.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/** Bar icon appearance through the platform WindowInsetsController (API 30 and up). */
public class InsetsController30 extends EmojiLoadCallback {
    public final Window window;

    public InsetsController30(Window window) {
        this.window = window;
    }

    private void setAppearance(boolean on, int flag) {
        // The decor view is made first: the window has no controller before it exists.
        window.getDecorView();
        WindowInsetsController controller = window.getInsetsController();
        // A window without a controller is left unchanged.
        if (controller != null) {
            // The mask limits the change to flag. For example, light status true passes (flag,
            // flag) and sets the bit, false passes (0, flag) and clears it, and the navigation bit
            // stays as it was.
            controller.setSystemBarsAppearance(on ? flag : 0, flag);
        }
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}

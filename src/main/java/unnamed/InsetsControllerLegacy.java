/*
 * Each setter flips one light-bar flag in the decor view's system UI visibility, reading the
 * current flags fresh each time.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Bar icon appearance below API 30, through the decor view's system UI flags. */
public class InsetsControllerLegacy extends EmojiLoadCallback {
    public final Window window;

    public InsetsControllerLegacy(Window window) {
        this.window = window;
    }

    @SuppressWarnings("deprecation")
    private void setFlag(boolean on, int flag) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets this flag and AND-NOT clears it, so other flags survive, including the layout
        // flags that EdgeToEdgeHelper adds.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}

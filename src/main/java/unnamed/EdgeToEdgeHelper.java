/*
 * Makes an activity draw edge to edge. It turns off system-window fitting on API 30 and up, or
 * adds layout flags on older versions. It then clears both bar colours and their contrast scrims,
 * picks an appearance controller by API level, and sets icon darkness from each BarStyle. Nothing
 * is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Draws the activity behind transparent status and navigation bars. */
public class EdgeToEdgeHelper {

    public static void enable(Activity activity, BarStyle statusBarStyle, BarStyle navigationBarStyle) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            // The OR keeps the flags already on the decor view and only adds the three layout
            // flags.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without these calls, API 29 and up may draw a scrim behind the transparent bars to
            // keep contrast.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
        // API 35 and up, then API 30 and up, else the system UI flag controller; all three
        // implement the EmojiLoadCallback bar methods.
        EmojiLoadCallback controller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new InsetsController35(window)
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new InsetsController30(window) : new InsetsControllerLegacy(window);
        // A true darkIcons asks for light bars, which the platform draws with dark icons.
        controller.setLightStatusBars(statusBarStyle.darkIcons(activity.getResources()));
        controller.setLightNavigationBars(navigationBarStyle.darkIcons(activity.getResources()));
    }
}

package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Tells whether the system runs in dark mode. */
public class DarkModeDetector {
    /**
     * Masks uiMode down to its night bits, so UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both
     * count as not dark.
     */
    public boolean isDark(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}

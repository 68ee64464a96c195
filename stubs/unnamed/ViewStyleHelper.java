// Stand-in for appcompat's ThemeUtils theme check.
package unnamed;

import android.content.Context;
import android.view.View;

public final class ViewStyleHelper {
    /**
     * Empty body here; appcompat's theme check logs an error for a non-AppCompat theme.
     */
    public static void apply(View view, Context context) {
    }
}

// Stand-in for androidx.core's SupportMenuItem.
package unnamed;

import android.view.MenuItem;

public interface NativeMenuItem extends MenuItem {
}

package unnamed;

import android.view.MenuItem;

/**
 * Receives mode-change and item-selection events from a menu.
 */
public interface MenuPresenterCallback {
    void onMenuModeChange(MenuBuilder menu);

    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}

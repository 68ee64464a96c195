package unnamed;

import android.view.MenuItem;

/**
 * Receives close and item-selection events from a menu.
 */
public interface MenuPresenterCallback {
    void onMenuClosed(MenuBuilder menu);

    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}

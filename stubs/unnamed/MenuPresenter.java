// Stand-in for appcompat's MenuPresenter.Callback and MenuItemHoverListener.
package unnamed;

import android.view.MenuItem;

public interface MenuPresenter {
    boolean dispatchBackPressed(MenuBuilder menu);

    void setCancelled(MenuBuilder menu, boolean z);

    void scheduleCallback(MenuBuilder menu, MenuItemImpl item);

    void dismissPending(MenuBuilder menu, MenuItem menuItem);
}

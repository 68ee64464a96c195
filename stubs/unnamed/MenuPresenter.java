// Stand-in for appcompat's MenuPresenter.Callback and MenuItemHoverListener.
package unnamed;

import android.view.MenuItem;

public interface MenuPresenter {
    boolean onOpenSubMenu(MenuBuilder menu);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem menuItem);
}

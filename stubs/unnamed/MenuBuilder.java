// Stand-in for appcompat's MenuBuilder.
package unnamed;

import java.util.ArrayList;

public class MenuBuilder {
    public final ArrayList items = new ArrayList();
    public MenuItemImpl expandedItem;

    /** Brings the visible item list up to date. */
    public void refresh() {
    }

    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Empty here; appcompat's close notifies each attached presenter.
     */
    public void close(boolean allMenusAreClosing) {
    }

    public void invalidateMenu() {
    }
}

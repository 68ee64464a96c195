// Stand-in for appcompat's SubMenuBuilder.
package unnamed;

public class SubMenuModel extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;

    public SubMenuModel(MenuBuilder parentMenu, MenuItemImpl item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }
}

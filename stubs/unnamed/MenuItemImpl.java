// Stand-in for appcompat's MenuItemImpl.
package unnamed;

public class MenuItemImpl {
    public CharSequence title;
    public MenuBuilder subMenu;
}

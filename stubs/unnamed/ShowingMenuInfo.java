// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo.
package unnamed;

public class ShowingMenuInfo {
    public MenuBuilder menu;
}

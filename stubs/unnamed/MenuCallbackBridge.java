// Stand-in for appcompat's Toolbar menu callbacks.
package unnamed;

public class MenuCallbackBridge implements MenuItemClickListener {
    public final androidx.appcompat.widget.Toolbar owner;

    public MenuCallbackBridge(androidx.appcompat.widget.Toolbar owner) {
        this.owner = owner;
    }

    /**
     * appcompat's Toolbar forwards this; here it does nothing.
     */
    public void onMenuModeChange(MenuBuilder menu) {
    }
}

// Stand-in for appcompat's ActionMenuPresenter.
package unnamed;

public class ActionMenuPresenter {
    /** Shows the overflow menu; there is none here. */
    public boolean showOverflowMenu() {
        return false;
    }
}

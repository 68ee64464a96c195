/*
 * Runs a stored action on demand; with a null action, trigger does nothing.
 */
package unnamed;

/** Asks the camera presence source to look for cameras again. */
public class RefreshTrigger {
    public final Runnable action;

    public RefreshTrigger(Runnable action) {
        this.action = action;
    }

    public void trigger() {
        if (action != null) {
            action.run();
        }
    }
}

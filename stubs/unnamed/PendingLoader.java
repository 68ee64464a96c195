// Stand-in for a loader started again after cancellation.
package unnamed;

public abstract class PendingLoader {
    public boolean cancelled;

    public abstract void startLoading();
}

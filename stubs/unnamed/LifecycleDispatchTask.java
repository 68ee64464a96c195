// Stand-in for the lifecycle observer that waits for the first resume of an owner.
package unnamed;

public class LifecycleDispatchTask implements LifecycleObserver {
    public final LifecycleOwner owner;
    public final byte kind;
    public boolean resumed;

    public LifecycleDispatchTask(LifecycleOwner owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Notes the first resume and stops observing. */
    @OnLifecycleEvent(LifecycleEvent.ON_RESUME)
    public void onResume(LifecycleOwner source) {
        resumed = true;
        owner.getLifecycle().removeObserver(this);
    }
}

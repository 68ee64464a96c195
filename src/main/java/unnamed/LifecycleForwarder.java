package unnamed;

// Forwards start, stop and destroy events of a lifecycle holder to the given callbacks.
public final class LifecycleForwarder implements LifecycleListener {
	public final LifecycleHolder owner;
	public final LifecycleCallbacks callbacks;

	public LifecycleForwarder(LifecycleHolder owner, LifecycleCallbacks callbacks) {
		this.owner = owner;
		this.callbacks = callbacks;
	}

	/**
	 * Each handler passes on the holder given with the event, not the owner field stored above.
	 */
	@OnEvent(LifecycleEvent.ON_START)
	public void onStart(LifecycleHolder owner) {
		callbacks.handleStart(owner);
	}

	@OnEvent(LifecycleEvent.ON_STOP)
	public void onStop(LifecycleHolder owner) {
		callbacks.handleStop(owner);
	}

	@OnEvent(LifecycleEvent.ON_DESTROY)
	public void onDestroy(LifecycleHolder owner) {
		callbacks.handleDestroy(owner);
	}

}

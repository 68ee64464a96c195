package unnamed;

import android.os.Handler;

/** A LifecycleOwner implementation for Android devices */
public final class AppLifecycleOwner implements LifecycleOwner {

	public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

	public int startCount;


	public int pendingCount;
	public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
	public boolean firstStart = true;
	public boolean dispatchEnabled = true;
	public Handler handler;
	public final DispatchTask delayedPause = new DispatchTask(this, (byte) 23);
	public final DispatchRunnable dispatchRunnable = new DispatchRunnable(this, (byte) 12);


	/** Increment app start count */
  public final void onStart() {
	  startCount++;
    // Only the change from zero to one started component acts; later starts just count.
    if (startCount != 1) return;
	  // The first start sends ON_RESUME. Later ones cancel a pending delayed pause, which needs
	  // handler set.
	  if (firstStart) {
		  lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
			firstStart = false;
	  } else handler.removeCallbacks(delayedPause);
  }

	/** @return the object's Lifecycle */
	@Override public final LifecycleRegistry getLifecycle() {
		return lifecycleRegistry;
	}

}

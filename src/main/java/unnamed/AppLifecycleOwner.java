package unnamed;

import android.os.Handler;

/** A LifecycleOwner implementation for Android devices */
public final class AppLifecycleOwner implements LifecycleOwner {

	public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

	public int resumedCount;


	public int startedCount;
	public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
	public boolean pauseSent = true;
	public boolean stopSent = true;
	public Handler handler;
	public final DispatchTask delayedPause = new DispatchTask(this, (byte) 23);
	public final DispatchRunnable dispatchRunnable = new DispatchRunnable(this, (byte) 12);


	/** Increment app resumed count */
  public final void activityResumed() {
	  resumedCount++;
    // Only the change from zero to one resumed component acts; later resumes just count.
    if (resumedCount != 1) return;
	  // Once a pause was sent, this sends ON_RESUME. Otherwise it cancels a pending delayed pause,
	  // which needs handler set.
	  if (pauseSent) {
		  lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
			pauseSent = false;
	  } else handler.removeCallbacks(delayedPause);
  }

	/** @return the object's Lifecycle */
	@Override public final LifecycleRegistry getLifecycle() {
		return lifecycleRegistry;
	}

}

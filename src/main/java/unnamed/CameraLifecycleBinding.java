package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Binds a camera adapter to a {@linkplain LifecycleOwner}, attaching the camera while the lifecycle is at least
 * STARTED and detaching it when the lifecycle stops.
 */

public final class CameraLifecycleBinding implements LifecycleObserver, CameraHandle {
    public final LifecycleOwner lifecycleOwner;
    public final Object lock = new Object();
    public final CameraAdapter camera;
    /**
     * Manual pause flag; while it is set, start and stop events leave the camera alone.
     */
    public boolean stopped = false;
    /**
     * Null until the first addUseCases call, then the merged request.
     */
    public SessionRequest useCaseGroup = null;

    public CameraLifecycleBinding(LifecycleOwner lifecycleOwner,
            CameraAdapter camera) {
        this.lifecycleOwner = lifecycleOwner;
        this.camera = camera;

        // Check initial lifecycle state and register the observer.
        if (lifecycleOwner.getLifecycle().state.compareTo(LifecycleState.STARTED) >= 0) {
            camera.attach();
        } else {
            camera.detach();
        }
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /** Gets the control handle of the bound camera. */
    @Override
    public final ControlHandle getCameraControl() {
        return camera.internalCamera.control;
    }

    /** Gets the properties of the bound camera. */
    @Override
    public final CameraProperties getCameraInfo() {
        return camera.internalCamera.info;
    }

    /** Adds the request's use cases to the camera, merging them with those added before. */
    public final void addUseCases(SessionRequest useCaseGroup) throws UseCaseBindException {
        synchronized (lock) {
            if (this.useCaseGroup == null) {
                this.useCaseGroup = useCaseGroup;
            } else {
                // Merge current use case group with what's running.
                List newUseCases = new ArrayList<>(this.useCaseGroup.useCases);
                newUseCases.addAll(useCaseGroup.useCases);
                // The merged group keeps only the newest request's effects, not a union of both.
                this.useCaseGroup = new SessionRequest(newUseCases,
                        useCaseGroup.effects);
            }

            synchronized (camera.lock) {}
            // Effects and frame rate come from the incoming request, not from the merged group.
            synchronized (camera.lock) {
                camera.effects = useCaseGroup.effects;
            }
            synchronized (camera.lock) {}
            synchronized (camera.lock) {
                camera.frameRateRange = useCaseGroup.frameRateRange;
            }
            // Built from the incoming request alone, then given to both the executor task and the
            // camera.
            MultiTypeWrapper sessionConfig = SessionConfigs.create(useCaseGroup, getCameraInfo());
            ((ScheduledExecutorService) useCaseGroup.executor).execute(
                    new TaskRunner2(sessionConfig, useCaseGroup, (byte)20));
            // Only this request's use cases reach the camera; earlier ones were added by earlier
            // calls.
            camera.addUseCases(useCaseGroup.useCases, sessionConfig);
        }
    }

    /**
     * Clears the paused state and starts the camera again if the lifecycle is at least STARTED.
     */
    public final void resumeLifecycle() {
        synchronized (lock) {
            // Repeated resumes do nothing.
            if (stopped) {
                stopped = false;
                if (lifecycleOwner.getLifecycle().state.compareTo(LifecycleState.STARTED) >= 0) {
                    // If the lifecycle is not yet started, the next ON_START attaches instead.
                    onStart(lifecycleOwner);
                }
            }
        }
    }

    /**
     * Stops the camera and keeps it stopped until {@linkplain #resumeLifecycle} is called.
     */
    public final void pauseLifecycle() {
        synchronized (lock) {
            if (!stopped) {
                // onStop must run before the flag is set, or its own stopped check would skip the
                // detach.
                onStop(lifecycleOwner);
                stopped = true;
            }
        }
    }

    /**
     * Get the {@link LifecycleOwner}.
     */
    public final LifecycleOwner getLifecycleOwner() {
        synchronized (lock) {
            return lifecycleOwner;
        }
    }

    /**
     * Gets the use cases bound to this camera.
     */
    public final List getUseCases() {
        synchronized (lock) {
            // Read-only view; it may still change as the camera adds or removes use cases.
            return Collections.unmodifiableList(camera.getUseCases());
        }
    }

    /** Starts the camera when the lifecycle starts, unless paused. */
    @OnLifecycleEvent(LifecycleEvent.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            if (!stopped) {
                camera.attach();
            }
        }
    }

    /** Stops the camera when the lifecycle stops, unless paused. */
    @OnLifecycleEvent(LifecycleEvent.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            if (!stopped) {
                camera.detach();
            }
        }
    }

    @OnLifecycleEvent(LifecycleEvent.ON_RESUME)
    public void onResume(LifecycleOwner lifecycleOwner) {
        // Active state follows resume and pause even while paused, and without taking the lock.
        camera.internalCamera.setActive(true);
    }

    @OnLifecycleEvent(LifecycleEvent.ON_PAUSE)
    public void onPause(LifecycleOwner lifecycleOwner) {
        camera.internalCamera.setActive(false);
    }

    @OnLifecycleEvent(LifecycleEvent.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            // Removes every use case; getUseCases must return an ArrayList or the cast fails.
            camera.removeUseCases((ArrayList) camera.getUseCases());
        }
    }
}

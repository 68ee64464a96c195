// Stand-in for CameraX's LifecycleCameraRepository (camera bindings per lifecycle owner).
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class LifecycleCallbacks {
    public final Object lock = new Object();
    /** Binding key to its CameraLifecycleBinding. */
    public final HashMap bindings = new HashMap();
    public Object useCaseMap;

    /** Removes the binding and all its use cases, and stops observing its owner. */
    public void detach(CameraLifecycleBinding binding) {
        synchronized (lock) {
            bindings.values().remove(binding);
            binding.onDestroy(binding.lifecycleOwner);
            binding.lifecycleOwner.getLifecycle().removeObserver(binding);
        }
    }

    /** The owner that starts gets its cameras running again. */
    public void handleStart(LifecycleHolder owner) {
        // Only resumes this owner's bindings; CameraX also suspends the cameras of the owner that
        // was active before, so only one owner stays active.
        for (CameraLifecycleBinding binding : bindingsOf(owner)) {
            binding.resumeLifecycle();
        }
    }

    public void handleStop(LifecycleHolder owner) {
        for (CameraLifecycleBinding binding : bindingsOf(owner)) {
            binding.pauseLifecycle();
        }
    }

    public void handleDestroy(LifecycleHolder owner) {
        for (CameraLifecycleBinding binding : bindingsOf(owner)) {
            detach(binding);
        }
    }

    private ArrayList<CameraLifecycleBinding> bindingsOf(LifecycleOwner owner) {
        ArrayList<CameraLifecycleBinding> result = new ArrayList<>();
        synchronized (lock) {
            for (Object value : bindings.values()) {
                CameraLifecycleBinding binding = (CameraLifecycleBinding) value;
                if (binding.lifecycleOwner == owner) result.add(binding);
            }
        }
        return result;
    }
}

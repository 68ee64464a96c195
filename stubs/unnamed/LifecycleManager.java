// Stand-in for CameraX's lifecycle camera provider: the initialized runtime and the lifecycle bindings.
package unnamed;

import java.util.ArrayList;

public class LifecycleManager {
    public final Object lock = new Object();
    public CameraRuntime cameraRuntime;
    public final ArrayList bindings = new ArrayList();

    /** Unbinds every use case: each binding stops its camera and stays stopped. */
    public void clearBindings() {
        synchronized (lock) {
            for (Object item : bindings) {
                CameraLifecycleBinding binding = (CameraLifecycleBinding) item;
                binding.pauseLifecycle();
                binding.camera.removeUseCases(binding.camera.getUseCases());
            }
            bindings.clear();
        }
    }
}

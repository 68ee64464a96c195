// Stand-in for CameraX's ProcessCameraProvider: binds use cases to a camera and a lifecycle.
package unnamed;

import java.util.ArrayList;

public class CameraProviderRef {
    public LifecycleManager lifecycleManager;

    public CameraLifecycleBinding bind(LifecycleOwner owner, LensFilter lens, PreviewUseCase preview, AnalysisUseCase analysis) throws UseCaseBindException {
        synchronized (lifecycleManager.lock) {
            CameraInternal camera = lens.select(lifecycleManager.cameraRuntime.cameraRepository.getCameras());
            // Always makes a new binding, whereas ProcessCameraProvider reuses any existing one
            // for that owner and camera.
            CameraLifecycleBinding binding = new CameraLifecycleBinding(owner, new CameraAdapter(camera));
            ArrayList useCases = new ArrayList();
            useCases.add(preview);
            useCases.add(analysis);
            binding.addUseCases(new SessionRequest(useCases, new ArrayList()));
            lifecycleManager.bindings.add(binding);
            return binding;
        }
    }
}

// Stand-in for CameraX's CameraUseCaseAdapter: the use cases of one camera, attached while the lifecycle runs.
package unnamed;

import android.util.Range;

import java.util.ArrayList;
import java.util.List;

public final class CameraAdapter {
    public final CameraInternal internalCamera;
    public final Object lock = new Object();
    public final ArrayList useCases = new ArrayList();
    public List effects = new ArrayList();
    public Range frameRateRange;
    public boolean attached;

    public CameraAdapter(CameraInternal internalCamera) {
        this.internalCamera = internalCamera;
    }

    /**
     * sessionConfig is ignored and no combination is rejected here, unlike CameraX's adapter,
     * which checks the use cases against the camera and throws CameraException when they cannot be
     * supported.
     */
    public void addUseCases(List added, MultiTypeWrapper sessionConfig) {
        synchronized (lock) {
            ArrayList fresh = new ArrayList();
            for (Object useCase : added) {
                if (!useCases.contains(useCase)) {
                    fresh.add(useCase);
                }
            }
            useCases.addAll(fresh);
            internalCamera.addUseCases(fresh);
            if (attached) {
                startPreviews(fresh);
            }
        }
    }

    public void removeUseCases(ArrayList removed) {
        synchronized (lock) {
            if (attached) {
                stopPreviews(removed);
            }
            useCases.removeAll(removed);
            internalCamera.removeUseCases(removed);
        }
    }

    public ArrayList getUseCases() {
        synchronized (lock) {
            return new ArrayList(useCases);
        }
    }

    public void attach() {
        synchronized (lock) {
            if (!attached) {
                attached = true;
                internalCamera.attach();
                startPreviews(useCases);
            }
        }
    }

    public void detach() {
        synchronized (lock) {
            if (attached) {
                attached = false;
                internalCamera.detach();
                stopPreviews(useCases);
            }
        }
    }

    private void startPreviews(List list) {
        for (Object useCase : list) {
            if (useCase instanceof PreviewUseCase) {
                ((PreviewUseCase) useCase).onAttached();
            }
        }
    }

    private void stopPreviews(List list) {
        for (Object useCase : list) {
            if (useCase instanceof PreviewUseCase) {
                ((PreviewUseCase) useCase).onDetached();
            }
        }
    }
}

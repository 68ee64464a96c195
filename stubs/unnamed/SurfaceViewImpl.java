// Stand-in for CameraX SurfaceViewImplementation: the request that waits for the view's surface.
package unnamed;

import android.util.Size;
import android.view.Surface;

public class SurfaceViewImpl {
    public SurfaceViewController owner;
    public SurfaceRequestResult surfaceRequest;
    public TransformInfo transformInfo;
    public Size targetSize;
    public boolean surfaceProvided;
    public boolean pendingRelease;

    /** The request not yet given a surface is released. */
    public void closePreviousRequest() {
        if (surfaceRequest != null && !surfaceProvided) {
            surfaceRequest.release();
        }
        surfaceRequest = null;
    }

    public boolean hasSurface() {
        Surface surface = owner.surfaceView.getHolder().getSurface();
        return surface != null && surface.isValid();
    }
}

// Stand-in for CameraX PreviewView's SurfaceView mode: the view and its implementation.
package unnamed;

import android.view.SurfaceView;

public class SurfaceViewController {
    public SurfaceView surfaceView;
    public SurfaceViewImpl surfaceViewImpl;
}

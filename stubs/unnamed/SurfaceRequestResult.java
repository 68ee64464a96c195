// Stand-in for CameraX SurfaceRequest: a preview's request for a surface of a size.
package unnamed;

import android.util.Size;

public class SurfaceRequestResult {
    public final Size size;
    /** Completed when the requester is done with the surface. */
    public final ResultCallback2 completer = new ResultCallback2();
    public boolean released;

    public SurfaceRequestResult(Size size) {
        this.size = size;
    }

    public void release() {
        released = true;
    }
}

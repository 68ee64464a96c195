// Stand-in for CameraX output surface of a GL processor.
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface OutputTarget {
    Surface getSurface(Executor executor, SurfaceCallback callback);
}

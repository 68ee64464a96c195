// Stand-in for CameraX's image analysis analyzer wrapper: callback and executor under a lock.
package unnamed;

import java.util.concurrent.Executor;

public final class AnalysisProcessor {
    public final Object lock = new Object();
    public EditorCallback callback;
    public Executor executor;
}

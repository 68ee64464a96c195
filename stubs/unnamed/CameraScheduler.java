// Stand-in for CameraX scheduled executor of the camera thread.
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CameraScheduler extends ScheduledThreadPoolExecutor {
    public CameraScheduler() {
        super(1);
    }
}

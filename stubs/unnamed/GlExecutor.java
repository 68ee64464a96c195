// Stand-in for CameraX executor of the GL thread.
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public class GlExecutor implements Executor {
    public final Handler handler;

    public GlExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // A failed post is dropped here; CameraX's handler executor throws.
        handler.post(command);
    }
}

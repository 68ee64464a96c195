// Stand-in for CameraX's camera executor guarding its delegate with a lock.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class LockedExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService delegate;

    public LockedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            delegate.execute(command);
        }
    }
}

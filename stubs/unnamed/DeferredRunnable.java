// Stand-in for a runnable that runs its pending task once.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class DeferredRunnable implements Runnable {
    public final AtomicReference<Runnable> pending;

    public DeferredRunnable(Runnable task) {
        pending = new AtomicReference<>(task);
    }

    @Override
    public void run() {
        Runnable task = pending.getAndSet(null);
        if (task != null) task.run();
    }
}

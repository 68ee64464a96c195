// Stand-in for CameraX's SequentialExecutor.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SequentialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque();
    public final Executor executor;
    /** 1 idle, 4 running. */
    public int state = 1;
    public long runCount;

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (state == 4) return;
        }
        // CameraX marks the worker queued first; this stub does not.
        executor.execute(new SequentialTask(this, (byte) 9));
    }
}

/*
 * Runs each task synchronously inside execute, so there is no queue and exceptions reach the
 * caller.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Executors that run a task on the calling thread. */
public final class DirectExecutors implements Executor {
    public static final DirectExecutors INSTANCE = new DirectExecutors();

    public static Executor direct() {
        return INSTANCE;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}

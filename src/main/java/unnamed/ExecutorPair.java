/*
 * Pairs an Executor with a Sink. Both references are fixed at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorPair {
    public final Executor executor;
    public final Sink sink;

    public ExecutorPair(Executor executor, Sink sink) {
        this.executor = executor;
        this.sink = sink;
    }
}

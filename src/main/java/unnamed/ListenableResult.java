/*
 * get may block until done and wraps a failure in ExecutionException; FutureUtils calls it only
 * from a listener, so it never waits there.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A result that completes later: listeners run on their executor once it is done. */
public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);

    Object get() throws InterruptedException, ExecutionException;
}

/*
 * Gives CompletableFuture named completion calls; all three value methods end in complete.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Completes one asynchronous result: a value through complete, onResult or onSuccess, or a
 * failure through onFailure. It is itself the future that others wait on or listen to.
 */
public class ResultCallback2 extends CompletableFuture<Object> {

    public boolean onResult(Object value) {
        // Only the first completion counts: later calls, whether value or failure, return false
        // and change nothing.
        return complete(value);
    }

    public boolean onSuccess(Object value) {
        return complete(value);
    }

    public boolean onFailure(Throwable error) {
        return completeExceptionally(error);
    }
}

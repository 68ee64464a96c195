/*
 * Added as a listener, so it runs once source is complete and the get call does not wait. It then
 * routes success or failure to target according to kind.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

/**
 * Runs when source is done. Kind 0 reports the outcome to an InitCallback, kind 1 completes a
 * ChainedFuture with it.
 */
public final class CallbackRunnable implements Runnable {
    public final ListenableResult source;
    public final Object target;
    public final byte kind;

    public CallbackRunnable(ListenableResult source, Object target, byte kind) {
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = source.get();
        } catch (ExecutionException e) {
            // The wrapped cause is passed on, so targets see the original failure rather than the
            // ExecutionException.
            fail(e.getCause());
            return;
        } catch (Throwable e) {
            // Any other throwable from get, such as an interrupt, also counts as a failure.
            fail(e);
            return;
        }
        if (kind == 0) {
            ((InitCallback) target).onSuccess(result);
        } else {
            ((ChainedFuture) target).set(result);
        }
    }

    private void fail(Throwable error) {
        if (kind == 0) {
            ((InitCallback) target).onFailure(error);
        } else {
            ((ChainedFuture) target).setException(error);
        }
    }
}

/*
 * Completes once, with either a value or a failure. Threads wait in get on lock, and listeners
 * registered before completion run afterwards on their own executors. from and follow chain
 * results: a follower completes with whatever its source gives, on the source's completing thread,
 * because the direct executor is used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** A settable result with listeners; transforms chain one result onto another. */
public class ChainedFuture implements ProviderFuture {
    public final Object lock = new Object();
    public final List<Object[]> listeners = new ArrayList<>();
    public boolean done;
    public Object value;
    public Throwable failure;

    /** Wraps a result as a chain start; a ChainedFuture is returned as is. */
    public static ChainedFuture from(ListenableResult source) {
        if (source instanceof ChainedFuture) {
            return (ChainedFuture) source;
        }
        ChainedFuture future = new ChainedFuture();
        future.follow(source);
        return future;
    }

    public static ChainedFuture immediate(Object value) {
        ChainedFuture future = new ChainedFuture();
        future.set(value);
        return future;
    }

    /** Completes this result as source completes. */
    public final void follow(ListenableResult source) {
        source.addListener(new CallbackRunnable(source, this, (byte) 1), DirectExecutors.direct());
    }

    public final boolean set(Object result) {
        return complete(result, null);
    }

    public final boolean setException(Throwable error) {
        return complete(null, error);
    }

    public final boolean complete(Object result, Throwable error) {
        List<Object[]> pending;
        synchronized (lock) {
            // Only the first completion counts; later set or setException calls return false and
            // change nothing.
            if (done) {
                return false;
            }
            done = true;
            value = result;
            failure = error;
            // Wakes every thread waiting in get.
            lock.notifyAll();
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run outside the lock, so their code can wait on or complete other futures
        // without holding this one's lock.
        for (Object[] entry : pending) {
            ((Executor) entry[1]).execute((Runnable) entry[0]);
        }
        return true;
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        synchronized (lock) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        // The future is already complete, so the listener runs at once on the given executor,
        // outside the lock.
        executor.execute(listener);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (!done) {
                lock.wait();
            }
            // A completion with a null failure is a success, even when the value is null.
            if (failure != null) {
                throw new ExecutionException(failure);
            }
            return value;
        }
    }
}

/*
 * transform returns a new output at once and registers a step on input that runs on the executor
 * after input completes. The step reads input's value, applies the function, and completes output
 * with the value, the followed result, or the failure.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Chains results: transform applies a function (a DispatchRunnable, or an AsyncStep, which returns a result). */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static ChainedFuture transform(ListenableResult input, Object function, Executor executor) {
        ChainedFuture output = new ChainedFuture();
        input.addListener(new TransformStep(input, function, output), executor);
        return output;
    }

    /** A view that follows source; cancelling it would leave source alone. */
    public static ListenableResult nonCancelling(ChainedFuture source) {
        ChainedFuture view = new ChainedFuture();
        view.follow(source);
        return view;
    }

    private static final class TransformStep implements Runnable {
        final ListenableResult input;
        final Object function;
        final ChainedFuture output;

        TransformStep(ListenableResult input, Object function, ChainedFuture output) {
            this.input = input;
            this.function = function;
            this.output = output;
        }

        @Override
        public void run() {
            try {
                Object value = input.get();
                if (function instanceof AsyncStep) {
                    // An AsyncStep yields another result, so output follows it instead of taking
                    // it as a plain value.
                    output.follow(((AsyncStep) function).apply(value));
                } else {
                    output.set(((DispatchRunnable) function).apply(value));
                }
            } catch (java.util.concurrent.ExecutionException e) {
                output.setException(e.getCause());
            } catch (Throwable e) {
                output.setException(e);
            }
        }
    }
}

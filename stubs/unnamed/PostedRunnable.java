// Stand-in for androidx.core's RequestExecutor reply step.
package unnamed;

public class PostedRunnable implements Runnable {
    public final TaskResultHandler handler;
    public final Object result;
    public final byte kind;

    public PostedRunnable(TaskResultHandler handler, Object result, byte kind) {
        this.handler = handler;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The kind field is ignored.
        handler.onResult(result);
    }
}

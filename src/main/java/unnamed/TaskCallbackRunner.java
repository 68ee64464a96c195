/*
 * Runs task on the calling thread, then posts callback with the result to handler. If the task
 * throws, null is posted as the result.
 */
package unnamed;

import android.os.Handler;

public final class TaskCallbackRunner implements Runnable {
    public ResultTask task;
    public TaskResultHandler callback;
    public Handler handler;

    @Override
    public final void run() {
        Object result = null;
        try {
            result = task.call();
        } catch (Exception e) {
        }
        handler.post(new PostedRunnable(callback, result, (byte) 7));
    }
}

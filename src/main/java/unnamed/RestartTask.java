/*
 * When run, builds a kind-0 DispatchTask for the same activity and runs it at once, so the restart
 * work itself happens inside DispatchTask.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/** Kind 0: recreates the activity (the page's restart message, after the updating overlay shows). */
public final class RestartTask implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public RestartTask(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchTask(activity, (byte) 0).run();
    }
}

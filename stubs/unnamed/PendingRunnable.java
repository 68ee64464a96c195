// Stand-in for a holder of one pending task.
package unnamed;

public class PendingRunnable {
    public Runnable task;
}

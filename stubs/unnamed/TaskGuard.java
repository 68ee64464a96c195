// Stand-in for CameraX's guard told when a task finished.
package unnamed;

public interface TaskGuard {
    void onFinished();
}

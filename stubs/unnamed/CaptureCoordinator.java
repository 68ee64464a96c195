// Stand-in for CameraX's capture pipeline coordinator.
package unnamed;

public final class CaptureCoordinator {
    public final RequestQueue requestQueue = new RequestQueue();
    public final SessionTracker sessionTracker = new SessionTracker();

    public static final class SessionTracker {
        public void reset() {
        }
    }
}

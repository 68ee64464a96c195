// Stand-in for CameraX ZoomControl: applies zoom ratios and publishes the zoom state.
package unnamed;

public class CameraEventTask {
    public boolean active;
    public CameraController controller;
    public ZoomHandler zoomImpl;
    public ZoomStateHolder zoomState;
    /** The last published zoom state. */
    public volatile CameraStateResult published;

    public void publish(CameraStateResult state) {
        published = state;
    }
}

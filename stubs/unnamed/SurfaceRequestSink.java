// Stand-in for CameraX's Preview.SurfaceProvider.
package unnamed;

public interface SurfaceRequestSink {
    void handleRequest(FrameRequest request);
}

// Stand-in for CameraX capture callback that does nothing.
package unnamed;

public class NoOpCaptureCallback {
}

// Stand-in for CameraX capture request configuration submitted to a session.
package unnamed;

public class CaptureConfig {
}

// Stand-in for CameraX capture session whose release completer is told when it closes.
package unnamed;

public class CaptureSession {
    public ResultCallback2 completer;
}

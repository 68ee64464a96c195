// Stand-in for CameraX's capture type of a use case.
package unnamed;

public enum CaptureMode {
    STILL_CAPTURE
}

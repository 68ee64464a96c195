// Stand-in for CameraX device quirk CaptureSessionOnClosedNotCalledQuirk.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Empty, unlike CameraX's, which implements Quirk.
 */
public class CaptureSessionOnClosedNotCalledQuirk {
}

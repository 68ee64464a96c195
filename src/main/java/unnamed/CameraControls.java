/*
 * startFocus returns a ListenableResult that callers can wait on or listen to.
 */
package unnamed;

/** Focus and metering control of a camera. */
public interface CameraControls {
    ListenableResult startFocus(FocusAction action);
}

/*
 * implementation returns another handle of the same interface, so it can be unwrapped again.
 */
package unnamed;

/** Camera info that can hand out the implementation behind it. */
public interface CameraInfoHandle {
    CameraInfoHandle implementation();
}

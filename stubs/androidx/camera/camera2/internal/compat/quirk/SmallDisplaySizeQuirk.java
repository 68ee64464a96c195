// Stand-in for CameraX device quirk SmallDisplaySizeQuirk.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Empty, unlike CameraX's, which implements Quirk.
 */
public class SmallDisplaySizeQuirk {
}

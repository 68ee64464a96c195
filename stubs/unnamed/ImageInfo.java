// Stand-in for CameraX image metadata.
package unnamed;

public interface ImageInfo {
    /** Rotation of the frame to upright, in degrees. */
    default int getRotationDegrees() {
        // Fixed 0 here; abstract in CameraX.
        return 0;
    }
}

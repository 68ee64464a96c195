// Stand-in for CameraX's camera entry of a camera registry.
package unnamed;

public interface CameraEntry {
    CameraInfoInternal getInfo();
}

// Stand-in for CameraX preview transformation info.
package unnamed;

public class TransformInfo {
}

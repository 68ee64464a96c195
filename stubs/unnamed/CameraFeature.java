// Stand-in for CameraX feature of a feature group.
package unnamed;

public class CameraFeature {
}

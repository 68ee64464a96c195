// Stand-in for CameraX camera info view that a bound camera hands out (CameraInfo).
package unnamed;

public interface CameraProperties {
}

// Stand-in for CameraX control configuration.
package unnamed;

public class ControlConfig {
}

// Stand-in for CameraX session setup callback.
package unnamed;

public class SetupCallback {
}

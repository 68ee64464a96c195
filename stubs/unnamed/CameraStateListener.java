// Stand-in for CameraX camera state listener kept in a listener registry.
package unnamed;

public interface CameraStateListener {
}

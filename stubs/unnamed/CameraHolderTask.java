// Stand-in for CameraX task that closes a camera left in a closing state.
package unnamed;

public class CameraHolderTask {
    public CameraInternal camera;
}

// Stand-in for CameraX's session setup with its callback.
package unnamed;

public class SessionSetup {
    public Object setupCallback;
}

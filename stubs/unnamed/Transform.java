// Stand-in for CameraX's resolution selector: aspect strategy plus resolution strategy.
package unnamed;

public final class Transform {
    public final AspectMode aspectMode;
    public final Mode mode;

    public Transform(AspectMode aspectMode, Mode mode) {
        this.aspectMode = aspectMode;
        this.mode = mode;
    }
}

// Stand-in for CameraX's listener of a surface request's transformation updates.
package unnamed;

public final class RequestCallback {
    public final CameraSessionHolder holder;
    public final FrameRequest request;
    public final byte kind;

    public RequestCallback(CameraSessionHolder holder, FrameRequest request, byte kind) {
        this.holder = holder;
        this.request = request;
        this.kind = kind;
    }
}

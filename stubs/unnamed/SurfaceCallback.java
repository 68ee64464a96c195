// Stand-in for CameraX's callback when an output surface closes.
package unnamed;

public final class SurfaceCallback {
    public final Object processor;
    public final OutputTarget target;
    public final byte kind;

    public SurfaceCallback(CameraSessionHolder processor, OutputTarget target, byte kind) {
        this.processor = processor;
        this.target = target;
        this.kind = kind;
    }

    public SurfaceCallback(CameraStartController processor, OutputTarget target, byte kind) {
        this.processor = processor;
        this.target = target;
        this.kind = kind;
    }
}

// Stand-in for CameraX's OnImageCloseListener of a guarded image.
package unnamed;

public class CloseListener {
    public final GuardedCloseable owner;
    public final byte kind;

    public CloseListener(GuardedCloseable owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onClose(WrappedCloseable closed) {
    }
}

// Stand-in for CameraX's forwarder of a future's completion to a target.
package unnamed;

public final class CompletionForwarder {
    public final Target target;

    public CompletionForwarder(Target target) {
        this.target = target;
    }

    public interface Target {
        void addCallback(ForwardingCallback callback);
    }
}

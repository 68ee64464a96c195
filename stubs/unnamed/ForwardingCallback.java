// Stand-in for CameraX's callback forwarding a value through a completion forwarder.
package unnamed;

public final class ForwardingCallback {
    public final ResultValue value;
    public final CompletionForwarder forwarder;

    public ForwardingCallback(ResultValue value, CompletionForwarder forwarder) {
        this.value = value;
        this.forwarder = forwarder;
    }
}

package unnamed;

/** A bridge message queued for JsBridge.dispatch. */
public class MessageEnvelope {
}

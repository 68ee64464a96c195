/*
 * Wraps one JsReplyProxyBoundaryInterface, fixed at construction, as the app-side object for a
 * message channel.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** The app-side peer of the page's reply proxy for one message channel. */
public class ReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}

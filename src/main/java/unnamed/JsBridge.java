/*
 * emit builds one JavaScript statement and evaluates it in the WebView held as owner. send is an
 * alias for emit, and encode serves the description role.
 */
package unnamed;

import android.webkit.WebView;

import java.util.Map;

import org.json.JSONObject;

/**
 * The bridge between MainActivity and its page. App events go into the page as `mentorhost:*`
 * CustomEvents whose detail is the JSON object; page messages from the MentorAndroid listener
 * act on `target`. `script` holds the bridge script when the WebView cannot add it as a
 * document-start script, so MainWebViewClient evaluates it as each internal page starts.
 * Its other roles share the fields: `owner` is the WebView here, a Handler or the Host elsewhere,
 * and `payload` holds the other roles' value.
 */
public class JsBridge extends BridgeListener implements Bridge {
    public Object owner;
    public Object payload;
    public Object script;

    public JsBridge(WebView webView, BridgeHandler handler) {
        this.owner = webView;
        this.target = handler;
    }

    public JsBridge(Host source) {
        this.owner = source;
    }

    /** Dispatches `event` on the page's window with `detail` as the event's detail. */
    @Override
    public void emit(String event, JSONObject detail) {
        // quote turns the event into a valid JavaScript string literal, while detail's JSON text
        // goes in as an object literal. For example, emit("done", {"a":1}) runs
        // window.dispatchEvent(new CustomEvent("done",{detail:{"a":1}}));. This only works when
        // owner is a WebView, which the first constructor sets.
        String js = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:" + detail + "}));";
        ((WebView) owner).evaluateJavascript(js, null);
    }

    /** Sends a reply event (such as mentorhost:qr-login) to the page, the same way as emit. */
    public void send(String event, JSONObject detail) {
        emit(event, detail);
    }

    /** Hands a queued envelope on (TaskRunner kind 15); no job queues one. */
    public void dispatch(MessageEnvelope envelope, Map.Entry entry) {
    }

    /** Description role: appends the host to `out`. */
    public String encode(StringBuilder out, int depth) throws BridgeException {
        // Returns the whole of out, not just the appended part, and ignores depth.
        return out.append(owner).toString();
    }
}

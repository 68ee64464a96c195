/*
 * Keeps each script passed to evaluateJavascript and lets tests pull the detail object of every
 * page event with a given name back out as JSON, in the order the scripts ran.
 */
package world.aidd.mentor.testing;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** Shadow WebView that keeps every script the app evaluated, so tests can read all page events. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        // The script is recorded before the real call, so it is kept even if evaluation throws.
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    public static RecordingWebView of(WebView webView) {
        return Shadow.extract(webView);
    }

    /** The details of the `mentorhost:NAME` events dispatched so far, oldest first. */
    public List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        // The quotes around the name keep "update" from matching longer event names that start
        // with it.
        String marker = "\"mentorhost:" + name + "\"";
        for (String script : scripts) {
            int at = script.indexOf(marker);
            if (at < 0) {
                continue;
            }
            int start = script.indexOf("detail:", at);
            // The detail object ends at the last } before the script's last ). A script lacking
            // either makes substring fail, and the AssertionError below quotes it.
            int end = script.lastIndexOf('}', script.lastIndexOf(')'));
            try {
                found.add(new JSONObject(script.substring(start + "detail:".length(), end).trim()));
            } catch (Exception e) {
                throw new AssertionError("unreadable event script: " + script, e);
            }
        }
        return found;
    }
}

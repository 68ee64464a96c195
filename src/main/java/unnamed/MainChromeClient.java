/*
 * Routes the WebView's file-input requests to an activity result launcher and keeps the page's
 * pending callback on MainActivity, so the launcher's result handler can answer it. Only one
 * request is open at a time: a new one cancels the old one. If the launch fails, the stored
 * callback is cleared again.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import world.aidd.mentor.MainActivity;

/** Opens the system file chooser for the page's file inputs. */
public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public MainChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // An unanswered earlier request is cancelled, so the page never waits on two.
        ValueCallback previous = activity.filePathCallback;
        if (previous != null) {
            previous.onReceiveValue(null);
        }
        // Stored before the launch because the result handler reads the callback from the
        // activity, not from this method.
        activity.filePathCallback = filePathCallback;
        try {
            // The launcher's result goes to ActivityCallbacks kind 4, which answers the callback.
            activity.fileChooserLauncher.launch(fileChooserParams.createIntent());
        } catch (ActivityNotFoundException e) {
            // No activity can pick files, so the stored callback is dropped. Returning false tells
            // WebView that the chooser was not shown and that the app will not answer this
            // callback.
            activity.filePathCallback = null;
            return false;
        }
        // Returning true promises WebView that filePathCallback will be answered later, by the
        // launcher's result handler.
        return true;
    }
}

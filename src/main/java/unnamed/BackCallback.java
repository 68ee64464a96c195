/*
 * Registered with the platform's back dispatch. Each press either moves the WebView one entry back
 * or falls through to BaseActivity's fallback, which does the usual back.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import world.aidd.mentor.MainActivity;

/**
 * Back press on the main screen: while the page reports a back stack (depth above 0) the WebView
 * goes back; otherwise the activity does its usual back.
 */
public final class BackCallback implements OnBackInvokedCallback {
    public final MainActivity activity;

    public BackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        // A missing WebView also falls through to the fallback.
        if (activity.backStackDepth > 0 && activity.webView != null) {
            activity.webView.goBack();
            return;
        }
        activity.onBackPressedFallback();
    }
}

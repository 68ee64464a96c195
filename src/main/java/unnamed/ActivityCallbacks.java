/*
 * Holds the host activity and a type byte, and answers several of the activity's callbacks:
 * activity results, the refresh layout's scroll check and pull start, a keep-waiting condition,
 * and window insets. The type byte only matters in onResult. Type 4 hands a file-chooser result to
 * the page. Any other type handles a result that carries a QR request id. Results, pulls, inset
 * changes and keyboard changes reach the web page as events sent through the activity's bridge.
 * The activity's fields (filePathCallback, lastInsets, keyboardOpen, refreshLayout,
 * stopRefreshing) are the state both sides share. Checked exceptions are rethrown unchanged
 * through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONObject;

import world.aidd.mentor.MainActivity;

public final class ActivityCallbacks implements InsetsListener, ScreenCondition, ValueHandler, ConditionCheck, ResultCallback {
    /**
     * Only the value 4 is tested in onResult. Every other value takes the request-id path.
     */
    public final byte type;

    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        try {
            ActivityResult result = (ActivityResult) value;
            switch(this.type) {
                case 4: {
                    ValueCallback callback = activity.filePathCallback;
                    if (callback != null) {
                        // parseResult turns the result code and intent into the value the waiting
                        // file-chooser callback receives.
                        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data));
                    }
                    // Cleared whether or not a callback was waiting, so a later chooser starts
                    // from null.
                    activity.filePathCallback = null;
                    break;
                }
                default: {
                    Intent data = result.data;
                    String requestId;
                    if (data != null) {
                        // A null intent leaves requestId null, which the check below rejects.
                        requestId = data.getStringExtra("world.aidd.mentor.QR_REQUEST_ID");
                    } else {
                        requestId = null;
                    }
                    // Emits only for RESULT_OK with a request id that matches
                    // AUTH_PARAM_PATTERN. Any other result is dropped silently.
                    if (result.resultCode == Activity.RESULT_OK && requestId != null && MainActivity.AUTH_PARAM_PATTERN.matches(requestId)) {
                        Bridge bridge = activity.bridge;
                        if (bridge == null) {
                            // If throwUninitialized returns, the throw null after it still ends
                            // the branch with a NullPointerException.
                            LangUtils.throwUninitialized("bridge");
                            throw null;
                        }
                        // The page gets back the same request id it came with, for example
                        // {"requestId":"abc"}, in the qr-scanned event.
                        JSONObject object = new JSONObject().put("requestId", requestId);
                        bridge.emit("mentorhost:qr-scanned", object);
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Kind 2: the refresh layout may start a pull only while the page is scrolled to its top. */
    @Override
    public boolean canChildScrollUp() {
        // A null webView counts as scrolled to the top, so a pull is allowed.
        return activity.webView != null && activity.webView.getScrollY() > 0;
    }

    /**
     * Kind 3: a pull-to-refresh started. The page refreshes its content and answers `refreshed`;
     * if it does not within 10 s, stopRefreshing stops the spinner.
     */
    @Override
    public void onComplete() {
        try {
            if (activity.bridge != null) {
                // Without a bridge no event is sent, but the timeout below is still armed, so the
                // spinner stops.
                activity.bridge.emit("mentorhost:refresh", new JSONObject());
            }
            // Removing first keeps at most one pending stopRefreshing. Repeated pulls restart the
            // 10 s timer instead of stacking callbacks.
            activity.refreshLayout.removeCallbacks(activity.stopRefreshing);
            activity.refreshLayout.postDelayed(activity.stopRefreshing, 10000L);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onResult(int i, Object obj) {
        // The int argument is ignored, and obj is handled as an ActivityResult.
        onResult(obj);
    }

    @Override
    public boolean shouldKeep() {
        // True while the page has not reported ready and less than 2500 ms of uptime have passed
        // since creation. The wait therefore ends at page-ready or after 2.5 s at the latest.
        return !activity.pageReady && SystemClock.uptimeMillis() - activity.createdAtMillis < 2500L;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        try {
            WindowInsetsImpl impl = insets.impl;
            // 647: system bars, caption bar, display cutout and system overlays
            Insets bars = impl.getInsets(647);
            int top = bars.top;
            int bottom = bars.bottom;
            // 8: the IME
            Insets ime = impl.getInsets(8);
            int imeBottom = ime.bottom;
            // The keyboard counts as open only when the IME is visible and its bottom inset
            // exceeds the bars' inset. With a bars bottom of 48 px, an IME bottom of 48 px is
            // closed and 900 px is open.
            boolean keyboardOpen = impl.isVisible(8) && imeBottom > bottom;
            // Bottom padding is the IME height while the keyboard is open. Otherwise it is 0 in
            // edge-to-edge mode, where the bar height goes to the page in the insets event, or the
            // bar height.
            int paddingBottom = keyboardOpen ? imeBottom : activity.edgeToEdge ? 0 : bottom;
            // Left and right bar insets are always padded. Top padding is dropped in edge-to-edge
            // mode.
            v.setPadding(bars.left, activity.edgeToEdge ? 0 : top, bars.right, paddingBottom);
            if (activity.refreshLayout != null) {
                int offsetTop;
                if (activity.edgeToEdge) {
                    offsetTop = top;
                } else {
                    offsetTop = 0;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                SwipeRefreshLayout refresh = activity.refreshLayout;
                if (refresh == null) {
                    LangUtils.throwUninitialized("refresh");
                    throw null;
                }
                // The spinner starts 40 dp above offsetTop and pulls to 64 dp below it. At density
                // 3 with offsetTop 72 px that gives -48 px and 264 px.
                refresh.mOriginalOffsetTop = offsetTop - (int) (40.0F * density);
                refresh.mSpinnerOffsetEnd = offsetTop + (int) (64.0F * density);
                refresh.mUsingCustomStart = true;
                // reset and clearing mRefreshing put the spinner back at the new start offset in
                // the not-refreshing state.
                refresh.reset();
                refresh.mRefreshing = false;
            }
            if (activity.bridge != null) {
                if (keyboardOpen) {
                    // With the keyboard open, the bottom bar is reported as 0, because the IME
                    // padding already covers that area.
                    bottom = 0;
                }
                if (activity.edgeToEdge) {
                    // Insets go to the page in rounded dp: 144 px at density 3 becomes 48.
                    JSONObject object = new JSONObject()
                            .put("top", Math.round(top / activity.getResources().getDisplayMetrics().density))
                            .put("bottom", Math.round(bottom / activity.getResources().getDisplayMetrics().density));
                    // The JSON text is compared with the last one sent, so unchanged insets do not
                    // fire the event again.
                    if (!LangUtils.areEqual(object.toString(), activity.lastInsets)) {
                        activity.lastInsets = object.toString();
                        Bridge bridge = activity.bridge;
                        if (bridge == null) {
                            LangUtils.throwUninitialized("bridge");
                            throw null;
                        }
                        bridge.emit("mentorhost:insets", object);
                    }
                }
                // The keyboard event fires only when the open/closed state flips. Height is the
                // IME inset in dp, even when closing.
                if (keyboardOpen != activity.keyboardOpen) {
                    activity.keyboardOpen = keyboardOpen;
                    Bridge bridge = activity.bridge;
                    if (bridge == null) {
                        LangUtils.throwUninitialized("bridge");
                        throw null;
                    }
                    JSONObject object = new JSONObject().put("open", keyboardOpen)
                            .put("height", Math.round(imeBottom / activity.getResources().getDisplayMetrics().density));
                    bridge.emit("mentorhost:keyboard", object);
                }
            }
            // CONSUMED keeps the insets from being dispatched further, since this view has already
            // applied them as padding.
            return WindowInsetsCompat.CONSUMED;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Drives the WebView for MainActivity. When a load starts it resets the activity's per-page state
 * and may inject the bridge script, and when the load finishes it schedules a follow-up task. Each
 * main-frame navigation is sorted by scheme, with http(s) going through decideWebNavigation, into
 * one of four decisions: allow, redirect, open externally or block. shouldOverrideUrlLoading then
 * acts on that decision. Main-frame failures switch the activity's overlay, and a lost renderer
 * recreates the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.Locale;

import world.aidd.mentor.MainActivity;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;
    
    public MainWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Per-page state is reset: the back-stack depth and error flag start from zero for each load.
        activity.pageReady = false;
        activity.backStackDepth = 0;
        activity.errorShown = false;
        activity.refreshLayout.setEnabled(false);
        activity.refreshLayout.setRefreshing(false);
        activity.lastInsets = "";
        // The bridge script is only injected into pages the app trusts.
        String script = (String) activity.bridge.script;
        if (script != null && url != null && UrlRules.isInternal(Uri.parse(url))) {
            view.evaluateJavascript(script, null);
        }
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        // Runs ActivityTask mode 2 on the root view 1200 ms after each page finishes.
        activity.rootView.postDelayed(new ActivityTask(activity, (byte) 2), 1200L);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Subframe navigations always load inside the WebView without any checks.
        if (!request.isForMainFrame()) {
            return false;
        }
        Uri url = request.getUrl();
        String scheme = url.getScheme();
        // Lowercasing with Locale.ROOT lets "HTTPS" or "Tel" match the cases below regardless of
        // device locale.
        String lowerScheme = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
        Object decision;
        if (lowerScheme == null) {
            // A URL with no scheme is blocked.
            decision = BlockNavigation.INSTANCE;
        } else {
            switch (lowerScheme) {
                case "mailto":
                case "market":
                case "geo":
                case "sms":
                case "tel":
                    // For example "tel:123" goes to activity.openExternalUrl and the WebView does
                    // not load it.
                    decision = new OpenExternally(url);
                    break;
                case "blob":
                case "data":
                case "about":
                    decision = AllowNavigation.INSTANCE;
                    break;
                case "http":
                case "https":
                    decision = decideWebNavigation(url);
                    break;
                default:
                    decision = BlockNavigation.INSTANCE;
                    break;
            }
        }
        // Returning false lets the WebView load the URL itself, and true means the client has
        // handled it.
        if (decision.equals(AllowNavigation.INSTANCE)) {
            return false;
        }
        if (decision instanceof Redirect) {
            view.loadUrl(((Redirect) decision).url);
            return true;
        }
        if (decision instanceof OpenExternally) {
            activity.openExternalUrl(((OpenExternally) decision).uri);
            return true;
        }
        if (!decision.equals(BlockNavigation.INSTANCE)) {
            // Reached only if a decision is none of the four known kinds.
            throw new UnexpectedBranchException();
        }
        return true;
    }

    // Foreign hosts and listed paths open outside; the root goes to the home page.
    private static Object decideWebNavigation(Uri url) {
        // Non-internal http(s) URLs always leave the app, whatever their path.
        if (!UrlRules.isInternal(url)) {
            return new OpenExternally(url);
        }
        String path = url.getPath();
        if (path == null) {
            path = "/";
        }
        // An internal URL with path "/", an empty path or no path is sent to AppConfig.homeUrl.
        if (path.equals("/") || path.length() == 0) {
            return new Redirect(AppConfig.homeUrl);
        }
        // Exact path matches are checked first, then prefix matches, and either opens the URL
        // outside.
        if (CollectionUtils.contains(AppConfig.externalPaths, url.getPath())) {
            return new OpenExternally(url);
        }
        List prefixes = AppConfig.externalPathPrefixes;
        for (Object prefix : prefixes) {
            String currentPath = url.getPath();
            if (currentPath == null) {
                currentPath = "";
            }
            if (currentPath.startsWith((String) prefix)) {
                return new OpenExternally(url);
            }
        }
        return AllowNavigation.INSTANCE;
    }
    
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failed subresources are ignored, and only a failed main document shows the offline
        // overlay.
        if (request.isForMainFrame()) {
            activity.overlay.show(OverlayState.OFFLINE);
        }
    }
    
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only 5xx codes count: a 503 shows the server overlay, while a 404 leaves the page as is.
        if (request.isForMainFrame() && errorResponse.getStatusCode() >= 500) {
            activity.overlay.show(OverlayState.SERVER);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        activity.recreate();
        // Returning true tells Android the crash was handled, so the app process is not killed
        // along with the renderer.
        return true;
    }
}

/*
 * Caches one WebViewProviderAdapter per WebView, so repeated lookups return the same wrapper
 * around the glue's provider.
 */
package unnamed;

import android.webkit.WebView;

import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** Hands out the support-library provider of a WebView, one per WebView. */
public final class WebViewCompatHelper {
    /**
     * Weak keys: an entry goes once its WebView is no longer reachable elsewhere.
     */
    public static final WeakHashMap<WebView, WebViewProviderAdapter> providerCache = new WeakHashMap<>();

    public static WebViewProviderAdapter getProvider(WebView webView) {
        WebViewProviderAdapter provider = providerCache.get(webView);
        if (provider == null) {
            // Only the first call per WebView asks the glue factory to create a provider, so this
            // needs a WebView whose glue was found.
            provider = new WebViewProviderAdapter(Reflection.castToBoundary(
                    WebViewProviderBoundaryInterface.class, WebViewGlue.factory.boundary.createWebView(webView)));
            providerCache.put(webView, provider);
        }
        return provider;
    }
}

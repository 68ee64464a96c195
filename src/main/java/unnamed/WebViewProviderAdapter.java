/*
 * Thin wrapper around one WebView's provider boundary; WebViewCompatHelper creates one per WebView
 * and keeps it, so the same wrapper comes back each time.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** The support-library provider of one WebView, as the WebView glue hands it out. */
public class WebViewProviderAdapter {
    public final WebViewProviderBoundaryInterface boundary;

    public WebViewProviderAdapter(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}

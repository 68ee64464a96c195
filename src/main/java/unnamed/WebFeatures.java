package unnamed;

import org.chromium.support_lib_boundary.util.Features;

/** WebView features of the message channel. */
public class WebFeatures {
    /** Messages carry a typed payload (string or ArrayBuffer) instead of plain string data. */
    public static final FeatureSupport MESSAGE_PAYLOAD = new FeatureSupport(
            "WEB_MESSAGE_ARRAY_BUFFER", Features.WEB_MESSAGE_GET_MESSAGE_PAYLOAD, FeatureSupport.WEBVIEW_ONLY);
}

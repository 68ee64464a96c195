/*
 * Each instance registers itself in ALL when built, so the constants below form the table that
 * isSupported(String) scans by public name. A feature counts as supported when the running API
 * level reaches frameworkSdk; only otherwise is the WebView's feature list consulted.
 * WEBVIEW_ONLY, the int maximum, is never reached by SDK_INT, so those features always go to the
 * WebView check.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.chromium.support_lib_boundary.util.Features;

/**
 * A WebView feature under its public name. It is supported when the framework has it from
 * `frameworkSdk` on, or when the installed WebView's glue lists its internal name.
 */
public class FeatureSupport {
    /** Never served by the framework, only by the WebView. */
    static final int WEBVIEW_ONLY = Integer.MAX_VALUE;
    /**
     * Must stay above the constants. Static fields initialise in order and the constructors add to
     * this list, so a later declaration would leave it null when they run.
     */
    static final ArrayList<FeatureSupport> ALL = new ArrayList<>();

    public static final FeatureSupport OFF_SCREEN_PRERASTER =
            new FeatureSupport("OFF_SCREEN_PRERASTER", Features.OFF_SCREEN_PRERASTER, Build.VERSION_CODES.M);
    public static final FeatureSupport ALGORITHMIC_DARKENING =
            new FeatureSupport("ALGORITHMIC_DARKENING", Features.ALGORITHMIC_DARKENING, WEBVIEW_ONLY);
    public static final FeatureSupport WEB_MESSAGE_LISTENER =
            new FeatureSupport("WEB_MESSAGE_LISTENER", Features.WEB_MESSAGE_LISTENER, WEBVIEW_ONLY);
    public static final FeatureSupport DOCUMENT_START_SCRIPT =
            new FeatureSupport("DOCUMENT_START_SCRIPT", Features.DOCUMENT_START_SCRIPT, WEBVIEW_ONLY);

    public final String name;
    public final String internalName;
    public final int frameworkSdk;

    FeatureSupport(String name, String internalName, int frameworkSdk) {
        this.name = name;
        this.internalName = internalName;
        this.frameworkSdk = frameworkSdk;
        ALL.add(this);
    }

    /** Whether any feature with this public name is supported; an unknown name throws. */
    public static boolean isSupported(String name) {
        // Several entries may share a name, and any one that is supported answers true. known
        // separates a name with no entry, which throws, from one that is listed but unsupported,
        // which returns false.
        boolean known = false;
        for (FeatureSupport feature : ALL) {
            if (feature.name.equals(name)) {
                known = true;
                if (feature.isSupported()) {
                    return true;
                }
            }
        }
        if (!known) {
            throw new RuntimeException("Unknown feature " + name);
        }
        return false;
    }

    public boolean isSupported() {
        // Short-circuits: OFF_SCREEN_PRERASTER on API 23 or later is true without asking the
        // WebView, while on API 21 it falls through to the WebView's list.
        return Build.VERSION.SDK_INT >= frameworkSdk || isSupportedByWebView();
    }

    public boolean isSupportedByWebView() {
        return BoundaryInterfaceReflectionUtil.containsFeature(WebViewGlue.factory.supportedFeatures(), internalName);
    }
}

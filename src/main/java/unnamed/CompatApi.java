/*
 * Forwards single calls to newer platform APIs on Icon, EditorInfo, AccessibilityNodeInfo, Window,
 * Context and SdkExtensions, passing the arguments straight through and keeping no state.
 * enableEdgeToEdge is the only method that combines two window calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

/**
 * Thin static wrappers around newer platform APIs.
 */
public abstract class CompatApi {

    public static void getSdkExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static void setSurroundingSubText(EditorInfo info, CharSequence subText) {
        // The second argument is the sub-text's offset within the editor's full text, so the
        // sub-text is always declared to start at offset 0.
        info.setInitialSurroundingSubText(subText, 0);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo nodeInfo, CharSequence stateDescription) {
        nodeInfo.setStateDescription(stateDescription);
    }

    public static void disableDecorFit(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static Context createAttributionContext(Context context, String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static void enableEdgeToEdge(Window window) {
        View decorView = window.getDecorView();
        // OR-ing into the current flags keeps any visibility flags already set and only adds
        // LAYOUT_STABLE before the decor stops fitting system windows.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setDecorFitsSystemWindows(false);
    }
}

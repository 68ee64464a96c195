/*
 * Replaces the static FileChooserParams.parseResult under Robolectric so that a chooser's activity
 * result becomes the array of chosen URIs.
 */
package world.aidd.mentor.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the WebView provider's reading of a file chooser result, which Robolectric lacks:
 * the chosen URIs of an OK result (its clip items, else its data), null otherwise.
 */
@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {
    /**
     * A clip takes priority over getData: an OK result carrying a two-item clip and a data URI
     * returns just the two clip URIs. A cancelled result, a null intent, or an OK intent with
     * neither yields null.
     */
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }
}

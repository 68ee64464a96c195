// Stand-in for androidx.core's FontsContractCompat font info.
package unnamed;

import android.net.Uri;

public class FontFetchResult {
    /** 0 ok, otherwise the fetch failed. */
    public final int statusCode;
    public final Uri uri;

    public FontFetchResult(int statusCode, Uri uri) {
        this.statusCode = statusCode;
        this.uri = uri;
    }
}

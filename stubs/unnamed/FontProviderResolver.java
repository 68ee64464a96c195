// Stand-in for emoji2's DefaultEmojiCompatConfig lookup of the system font provider.
package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;

public final class FontProviderResolver {
    public static final String AUTHORITY = "com.google.android.gms.fonts";

    /** A loader for the installed emoji font provider, or null when the device has none. */
    public static FontProviderInfo resolve(Context context) {
        // Fixed authority here; emoji2 finds a system provider by intent.
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        if (provider == null) return null;
        return new FontProviderInfo(new FontRequestLoader(context, provider.authority));
    }
}

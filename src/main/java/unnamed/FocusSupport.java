/*
 * Reads the system setting on every call and caches the verdict in enabled. For example, a stored
 * 2 sets enabled true and returns 2; an absent setting yields the default 0 and sets it false.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the system shows focus notifications (the island), as the system setting
 * "notification_focus_protocol" reports it. 0 or absent means not supported.
 */
public final class FocusSupport {
    /** True once a read found protocol 1 or more. */
    public static volatile boolean enabled;

    private FocusSupport() {
    }

    public static int protocolVersion(Context context) {
        int version = Settings.System.getInt(context.getContentResolver(), "notification_focus_protocol", 0);
        enabled = version >= 1;
        return version;
    }
}

// Stand-in for androidx.core's ShortcutManagerCompat: publishes the app's dynamic shortcuts through the system's ShortcutManager.
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutPublisher {
    private ShortcutPublisher() {
    }

    /** Replaces the dynamic shortcuts with these; false when the system refused (rate limit). */
    public static boolean publish(Context context, List<ShortcutEntry> entries) {
        ArrayList<ShortcutInfo> infos = new ArrayList<>(entries.size());
        for (ShortcutEntry entry : entries) {
            infos.add(entry.toShortcutInfo());
        }
        // No API 25 check here, unlike ShortcutManagerCompat; ShortcutManager does not exist below
        // API 25.
        return context.getSystemService(ShortcutManager.class).setDynamicShortcuts(infos);
    }
}

// Stand-in for androidx.core's ShortcutInfoCompat: one shortcut, filled field by field.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutEntry {
    public Context context;
    public String id;
    public CharSequence shortLabel;
    public CharSequence longLabel;
    public IconCompat icon;
    public int rank;
    public Intent[] intents;

    public ShortcutInfo toShortcutInfo() {
        // Only these fields reach the ShortcutInfo; ShortcutInfoCompat also copies activity,
        // categories and extras.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setIntents(intents)
                .setRank(rank);
        if (longLabel != null) {
            builder.setLongLabel(longLabel);
        }
        if (icon != null) {
            builder.setIcon(icon.toIcon(context));
        }
        return builder.build();
    }
}

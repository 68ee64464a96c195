/*
 * Sets up the app's notifications and launcher shortcuts when the process starts. It first reads
 * FocusNotifications.active so that class is loaded, then creates a quiet "live" channel and a
 * default "done" channel. Next it turns each spec in Shortcuts.entries into a ShortcutEntry with
 * labels, a resource icon, a rank and a view intent, and hands the list to ShortcutPublisher. If
 * any check in the loop fails, TaggedFunction.fail is called and onCreate returns, so nothing is
 * published, though both channels already exist.
 */
package world.aidd.mentor;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.FocusNotifications;
import unnamed.ShortcutEntry;
import unnamed.ShortcutPublisher;
import unnamed.ShortcutSpec;
import unnamed.Shortcuts;
import unnamed.TaggedFunction;

/**
 * Application entry point. Registers notification channels and launcher
 * shortcuts on startup.
 */
public final class MentorApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Reading the map loads FocusNotifications.
        LinkedHashMap active = FocusNotifications.active;

        NotificationManager manager = getSystemService(NotificationManager.class);

        NotificationChannel live = new NotificationChannel(
                "live",
                getString(R.string.channel_live),
                NotificationManager.IMPORTANCE_DEFAULT);
        live.setDescription(getString(R.string.channel_live_description));
        // Clearing the sound, together with the next two lines, means posts to the live channel
        // make no sound, no vibration and no launcher badge.
        live.setSound(null, null);
        live.enableVibration(false);
        live.setShowBadge(false);
        // Creating a channel whose id already exists does not reset settings the user changed, so
        // repeating this on every start is allowed.
        manager.createNotificationChannel(live);

        NotificationChannel done = new NotificationChannel(
                "done",
                getString(R.string.channel_done),
                NotificationManager.IMPORTANCE_DEFAULT);
        done.setDescription(getString(R.string.channel_done_description));
        manager.createNotificationChannel(done);

        ArrayList<ShortcutEntry> shortcuts = new ArrayList<>();
        // The rank only goes up after an entry is added, so each entry's rank equals its position
        // in the list: 0, 1, 2 and so on.
        int rank = 0;
        for (ShortcutSpec shortcut : Shortcuts.entries) {
            ShortcutEntry entry = new ShortcutEntry();
            entry.context = this;
            entry.id = shortcut.id;
            entry.shortLabel = getString(shortcut.shortLabelRes);
            entry.longLabel = getString(shortcut.longLabelRes);
            int iconRes = shortcut.iconRes;
            Resources resources = getResources();
            String packageName = getPackageName();
            // A zero id ends onCreate before the icon is built, so later specs and the publish
            // call are skipped too.
            if (iconRes == 0) {
                TaggedFunction.fail("Drawable resource ID must not be 0");
                return;
            }
            // Resource icon, built field by field.
            IconCompat icon = new IconCompat();
            icon.mData = null;
            icon.mParcelable = null;
            icon.mInt2 = 0;
            icon.mTintList = null;
            icon.mTintMode = IconCompat.DEFAULT_TINT_MODE;
            icon.mTintModeStr = null;
            icon.mType = 2;
            icon.mInt1 = iconRes;
            // With resources present, mObj1 holds the full resource name. Otherwise it holds the
            // package name.
            if (resources != null) {
                try {
                    // An id unknown to the resources throws NotFoundException, which ends startup
                    // the same way as the zero check.
                    icon.mObj1 = resources.getResourceName(iconRes);
                } catch (Resources.NotFoundException e) {
                    TaggedFunction.fail("Icon resource cannot be found");
                    return;
                }
            } else {
                icon.mObj1 = packageName;
            }
            icon.mString1 = packageName;
            entry.icon = icon;
            entry.rank = rank;
            // Shortcut intents must carry an action, so ACTION_VIEW is set. The spec's path
            // travels as the PATH extra to MainActivity.
            Intent intent = new Intent(this, MainActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("world.aidd.mentor.PATH", shortcut.path);
            entry.intents = new Intent[]{ intent };
            // This check runs after the entry is built, so one empty short label string stops
            // every later shortcut and the publish call.
            if (TextUtils.isEmpty(entry.shortLabel)) {
                TaggedFunction.fail("Shortcut must have a non-empty label");
                return;
            }
            if (entry.intents == null || entry.intents.length == 0) {
                TaggedFunction.fail("Shortcut must have an intent");
                return;
            }
            shortcuts.add(entry);
            rank++;
        }
        try {
            ShortcutPublisher.publish(this, shortcuts);
        } catch (Throwable ignored) {
            // Failures to publish shortcuts are ignored.
        }
    }
}

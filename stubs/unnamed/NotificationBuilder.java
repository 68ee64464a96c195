// Stand-in for androidx.core's NotificationCompat.Builder: filled field by field, then built into a platform Notification.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

public class NotificationBuilder {
    /** Texts longer than this are cut, as the platform would keep them anyway. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    /** Holds the small icon, the time and the flags set so far. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int color;
    public String category;
    public boolean showWhen = true;
    public int progressMax;
    public int progressValue;
    public boolean progressIndeterminate;
    public CharSequence shortCriticalText;
    public Bundle extras;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public static CharSequence limitText(CharSequence text) {
        return limitLength(text);
    }

    /** Flags are Notification.FLAG_* bits: set or cleared. */
    public final void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        // Uses the platform builder's channel constructor, which needs API 26; NotificationCompat
        // also builds on older versions.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setColor(color)
                .setCategory(category)
                .setProgress(progressMax, progressValue, progressIndeterminate);
        Bundle all = extras != null ? new Bundle(extras) : new Bundle();
        if (shortCriticalText != null) {
            // Notification.EXTRA_SHORT_CRITICAL_TEXT, which Builder.setShortCriticalText sets from API 36.
            all.putCharSequence("android.shortCriticalText", shortCriticalText);
        }
        builder.setExtras(all);
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}

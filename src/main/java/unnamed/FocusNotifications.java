/*
 * Builds status notifications for background tasks; tapping one opens MainActivity at the task's
 * path. Whether the task is ongoing picks the channel, flags, category and progress display. When
 * FocusSupport reports protocol version 1 or higher, a JSON island description and a logo icon are
 * added to the extras, but only if the JSON stays within 3072 bytes. canPostNotifications combines
 * the runtime permission check with the system-wide enabled state.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;

public abstract class FocusNotifications {
public static final LinkedHashMap active = new LinkedHashMap<>();

public static Notification buildNotification(Context context, NotificationData data) {
try {
Bundle extension;

context.getClass();
final Integer progress = data.progress;
final String status = data.status;
final String title = data.title;
final String text = data.text;

Intent intent = (new Intent(context, MainActivity.class)).setAction(Intent.ACTION_VIEW).putExtra("world.aidd.mentor.PATH", data.path).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
intent.getClass();
// Each task id gets its own request code, so tasks keep separate PendingIntents;
// FLAG_UPDATE_CURRENT refreshes the path extra when the same id is posted again.
PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode(data.id), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

final boolean ongoing = data.isOngoing();
NotificationBuilder notificationBuilder = new NotificationBuilder(context, ongoing ? "live" : "done");
notificationBuilder.notification.icon = R.drawable.ic_stat_mentor;
notificationBuilder.color = context.getColor(R.color.logo_glow);
notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
notificationBuilder.contentText = NotificationBuilder.limitLength(text);
notificationBuilder.contentIntent = pendingIntent;
notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
// Ongoing notifications cannot be swiped away; finished ones dismiss themselves when tapped.
notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, !ongoing);
notificationBuilder.category = ongoing ? Notification.CATEGORY_PROGRESS : Notification.CATEGORY_STATUS;
notificationBuilder.showWhen = !ongoing;
if (ongoing) {
if (progress != null) {
// A known progress gives a determinate 0 to 100 bar; a null progress gives an indeterminate bar.
notificationBuilder.progressMax = 100;
notificationBuilder.progressValue = progress;
notificationBuilder.progressIndeterminate = false;
} else {
notificationBuilder.progressMax = 0;
notificationBuilder.progressValue = 0;
notificationBuilder.progressIndeterminate = true;
}
final Bundle bundleExt = notificationBuilder.extras != null ? notificationBuilder.extras : (notificationBuilder.extras = new Bundle());
bundleExt.putBoolean("android.requestPromotedOngoing", true);
if (progress != null) {
String shortText = progress.intValue() + "%";
notificationBuilder.shortCriticalText = shortText;
// Below API 36 the short critical text is also written straight into the extras under its platform
// key.
if (Build.VERSION.SDK_INT < 36) {
final Bundle bundle = notificationBuilder.extras != null ? notificationBuilder.extras : (notificationBuilder.extras = new Bundle());
bundle.putString("android.shortCriticalText", shortText);
}
}
}
extension = null;
// Attach the island parameters only where the focus protocol is supported.
if (FocusSupport.protocolVersion(context) >= 1) {
JSONObject param = new JSONObject();
final String kind = data.kind;
final String label = kind.equals("moodle-sync") ? "Moodle 同步" : "课程生成";
// For example, kind "moodle-sync" gives business "mentor_moodle_sync".
final String business = "mentor_" + kind.replace('-', '_'),
logoPicKey = "miui.focus.pic_logo",
smallName = ongoing && progress != null ? label + " " + progress + "%" : title;
final JSONObject infoParam = new JSONObject()
.put("protocol", 1)
.put("business", business)
.put("sequence", System.currentTimeMillis())
.put("updatable", ongoing)
.put("islandFirstFloat", true)
.put("enableFloat", !ongoing)
.put("timeout", ongoing ? 180 : 10)
.put("ticker", title)
.put("tickerPic", logoPicKey)
.put("aodTitle", smallName)
.put("aodPic", logoPicKey)
.put("baseInfo", new JSONObject().put("type", 1).put("title", title).put("content", text))
.put("picInfo", new JSONObject().put("type", 1).put("pic", logoPicKey));
if (progress != null) {
JSONObject progressInfo = new JSONObject()
.put("progress", progress.intValue())
.put("colorProgress", "#8C9CFF")
.put("colorProgressEnd", "#F5A15E");
infoParam.put("progressInfo", progressInfo);
}
final JSONObject picInfo = new JSONObject().put("type", 1).put("pic", logoPicKey),
bigIslandInfo = new JSONObject().put("imageTextInfoLeft", new JSONObject().put("type", 1).put("picInfo", picInfo).put("textInfo", new JSONObject().put("title", label)));
final JSONObject islandParam = new JSONObject().put("islandProperty", 1).put("islandTimeout", ongoing ? 3600 : 8);
if (ongoing && progress != null) {
JSONObject progressInfo = new JSONObject().put("progress", progress.intValue()).put("colorReach", "#8C9CFF").put("colorUnReach", "#33FFFFFF");
bigIslandInfo.put("progressTextInfo", new JSONObject().put("progressInfo", progressInfo).put("textInfo", new JSONObject().put("title", progress + "%")));
JSONObject smallIslandPropertyInfo = new JSONObject().put("combinePicInfo", new JSONObject().put("picInfo", picInfo).put("progressInfo", progressInfo));
islandParam.put("bigIslandArea", bigIslandInfo).put("smallIslandArea", smallIslandPropertyInfo);
} else {
// Without a progress value the island shows the text while ongoing; once finished it shows one of
// two fixed strings, depending on whether status equals "succeeded".
bigIslandInfo.put("textInfo", new JSONObject().put("title", ongoing ? text : (status.equals("succeeded") ? "已完成" : "未完成")));
JSONObject smallIslandPropertyInfo = new JSONObject().put("picInfo", picInfo);
islandParam.put("bigIslandArea", bigIslandInfo).put("smallIslandArea", smallIslandPropertyInfo);
}
JSONObject paramIsland = infoParam.put("param_island", islandParam);
paramIsland.getClass();
// The whole info object is nested under "param_v2" in an outer object.
String message = param.put("param_v2", paramIsland).toString();
message.getClass();
byte[] bytes = message.getBytes(TextCharsets.UTF_8);
bytes.getClass();
// Oversized payloads are left out entirely.
if (bytes.length <= 3072) {
Bundle pics = new Bundle();
// This key matches the logoPicKey used throughout the JSON, so those picture references resolve to
// this icon.
pics.putParcelable("miui.focus.pic_logo", Icon.createWithResource(context, R.drawable.island_logo));
extension = new Bundle();
extension.putString("miui.focus.param", message);
extension.putBundle("miui.focus.pics", pics);
}
}
// The island extras are merged into any existing extras, such as the promotion flag, or become the
// extras when there are none.
if (extension != null) {
if (notificationBuilder.extras == null) {
notificationBuilder.extras = new Bundle(extension);
} else {
notificationBuilder.extras.putAll(extension);
}
}
Notification notification = notificationBuilder.build();
notification.getClass();
return notification;
} catch (Throwable thrown) {
// The JSONException that JSONObject.put declares escapes unchecked through rethrow instead of
// being wrapped.
throw rethrow(thrown);
}
}

public static boolean canPostNotifications(Context context) {
context.getClass();
// Before Android 13 there is no runtime notification permission, so only the enabled state is
// checked.
return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionHelper.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) && (new NotificationManagerWrapper(context)).manager.areNotificationsEnabled();
}

public static int requestCode(String id) {
// Keeps the low 16 bits of the hash and adds an offset, giving 5046272 to 5111807; a hash of 70000
// gives 4464, so 5050736.
return (id.hashCode() & 65535) + 5046272;
}

// Rethrows any throwable without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
throw (T) thrown;
}
}

/*
 * Robolectric tests of live-activity notifications driven end to end: messages are posted to
 * MainActivity's WebView as the page would send them, then the notification manager, started
 * services, the static FocusNotifications.active map and the recorded WebView events are read
 * back. Each test starts from an empty active map, and most drive a fresh MainActivity through
 * start; whether the notification permission is granted and the value of
 * VendorInfo.restrictsBackground decide which paths run.
 */
package world.aidd.mentor.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.FocusNotifications;
import unnamed.LiveActivity;
import unnamed.ShortcutSpec;
import unnamed.Shortcuts;
import unnamed.VendorInfo;
import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;
import world.aidd.mentor.testing.RecordingWebView;

/** Channels and shortcuts at start, the `activity` bridge message, KeepAliveService, notification taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class LiveActivityTest {
    /**
     * Runtime notification permission; tests grant it through the application shadow before
     * posting when they expect notifications to show.
     */
    static final String PERMISSION = "android.permission.POST_NOTIFICATIONS";

    Application app;
    NotificationManager manager;
    ActivityController<MainActivity> controller;
    WebView web;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // FocusNotifications.active is static, so entries would otherwise carry over from an
        // earlier test.
        FocusNotifications.active.clear();
    }

    @After
    public void tearDown() {
        FocusNotifications.active.clear();
        // Static and set by one test; reset so later tests do not take the background-settings
        // path.
        VendorInfo.restrictsBackground = false;
        if (controller != null) {
            // Only tests that called start have a controller; closing it destroys the activity.
            controller.close();
        }
    }

    MainActivity start() {
        // setup runs create, start and resume, so the WebView exists and post can reach it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        web = controller.get().findViewById(R.id.web);
        return controller.get();
    }

    /** Posts {type, payload} through the MentorAndroid channel from the site's main frame, as the page does. */
    void post(String type, String payload) {
        // The first allowed origin, so the message counts as coming from the app's own site.
        String origin = (String) AppConfig.ALLOWED_ORIGINS.iterator().next();
        // payload is inserted as raw JSON text, so callers pass objects, numbers or null
        // literally; true marks the main frame.
        SupportLibReflectionUtil.providerOf(web).postMessage("MentorAndroid", origin, true,
                "{\"type\":\"" + type + "\",\"payload\":" + payload + "}");
    }

    static String activity(String id, String state, String extra) {
        // extra is spliced in before the closing brace and must start with a comma, as in
        // ,"progress":30.
        return "{\"id\":\"" + id + "\",\"kind\":\"moodle-sync\",\"state\":\"" + state + "\",\"title\":\"Sync\",\"detail\":\"Reading courses\"" + extra + "}";
    }

    static int finalId(String id) {
        // The id the finished notification is expected under: the low 16 bits of the id's hash
        // plus a fixed offset; for a1 the hash is 97 * 31 + 49 = 3056, giving 3056 + 5111808 =
        // 5114864.
        return (id.hashCode() & 0xffff) + 5111808;
    }

    Intent nextStartedService() {
        // Pops the next recorded service start; null when none is left, which is how tests check
        // that no service was started.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void appStartCreatesChannelsAndPublishesShortcuts() {
        // Created by the application at start, before any activity.
        NotificationChannel live = manager.getNotificationChannel("live");
        assertEquals(app.getString(R.string.channel_live), live.getName().toString());
        // The live channel is silent: no sound, no vibration and no badge.
        assertNull(live.getSound());
        assertFalse(live.shouldVibrate());
        assertFalse(live.canShowBadge());
        assertEquals(app.getString(R.string.channel_done), manager.getNotificationChannel("done").getName().toString());

        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(Shortcuts.entries.size(), shortcuts.size());
        // Order matters: shortcut i must come from Shortcuts.entries at index i and carry rank i.
        for (int i = 0; i < shortcuts.size(); i++) {
            ShortcutSpec spec = Shortcuts.entries.get(i);
            ShortcutInfo info = shortcuts.get(i);
            assertEquals(spec.id, info.getId());
            assertEquals(i, info.getRank());
            assertEquals(app.getString(spec.shortLabelRes), info.getShortLabel().toString());
            assertEquals(app.getString(spec.longLabelRes), info.getLongLabel().toString());
            assertEquals(spec.iconRes, info.getIcon().getResId());
            Intent intent = info.getIntent();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Each shortcut carries its path in the PATH extra of a VIEW intent to MainActivity.
            assertEquals(spec.path, intent.getStringExtra("world.aidd.mentor.PATH"));
        }
    }

    @Test
    public void runningEntryIsShownAndFinishedOneReplacesIt() {
        shadowOf(app).grantPermissions(PERMISSION);
        start();
        // A running entry with progress 30 becomes an ongoing, alert-once progress notification
        // under requestCode of a1.
        post("activity", activity("a1", "running", ",\"progress\":30"));
        int ongoingId = FocusNotifications.requestCode("a1");
        Notification running = shadowOf(manager).getNotification(ongoingId);
        assertEquals("live", running.getChannelId());
        assertEquals("Sync", running.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(30, running.extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(0, running.flags & Notification.FLAG_AUTO_CANCEL);
        assertTrue((running.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        assertEquals(Notification.CATEGORY_PROGRESS, running.category);
        // Both promoted-ongoing extras are checked: the request flag and the short text 30%.
        assertTrue(running.extras.getBoolean("android.requestPromotedOngoing"));
        assertEquals("30%", running.extras.getCharSequence("android.shortCriticalText").toString());
        assertTrue(FocusNotifications.active.containsKey("a1"));
        // The first running entry also starts KeepAliveService.
        assertEquals(KeepAliveService.class.getName(), nextStartedService().getComponent().getClassName());

        // A finished state must remove the entry, cancel the ongoing notification and post a
        // one-off done notification under finalId instead.
        post("activity", activity("a1", "succeeded", ""));
        assertFalse(FocusNotifications.active.containsKey("a1"));
        assertNull(shadowOf(manager).getNotification(ongoingId));
        Notification done = shadowOf(manager).getNotification(finalId("a1"));
        assertEquals("done", done.getChannelId());
        assertEquals(0, done.flags & Notification.FLAG_ONGOING_EVENT);
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Notification.CATEGORY_STATUS, done.category);
        assertFalse(done.extras.getBoolean("android.requestPromotedOngoing"));
        assertEquals(0, done.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Only the done notification remains, and with nothing active the service is asked to
        // stop.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(KeepAliveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void keepAliveServiceShowsTheLastActiveEntryAndStopsWithoutOne() {
        shadowOf(app).grantPermissions(PERMISSION);
        start();
        post("activity", activity("first", "running", ""));
        post("activity", activity("second", "running", ",\"progress\":5"));
        // Each running post starts the service once; the first start is discarded and the second
        // intent is replayed below.
        nextStartedService();
        Intent intent = nextStartedService();
        ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, intent).create().startCommand(0, 1);
        // The foreground notification follows the entry posted last, second, not the first one.
        assertEquals(FocusNotifications.requestCode("second"), shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("live", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.get().getForegroundServiceType());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // onTimeout is the platform's time-limit callback for a foreground service type; the
        // service must stop itself.
        service.get().onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // After both entries finish, a fresh start finds nothing active.
        post("activity", activity("first", "failed", ""));
        post("activity", activity("second", "succeeded", ""));
        ServiceController<KeepAliveService> idle = Robolectric.buildService(KeepAliveService.class, intent).create().startCommand(0, 2);
        assertTrue(shadowOf(idle.get()).isStoppedBySelf());
        // It stops without ever going foreground, so the last foreground id stays 0.
        assertEquals(0, shadowOf(idle.get()).getLastForegroundNotificationId());
    }

    @Test
    public void tappingTheNotificationNavigatesThePage() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        start();
        // The page reports ready first, as it would once loaded.
        post("ready", "{}");
        post("activity", activity("t1", "running", ",\"path\":\"/lessons/3\""));
        // Firing the content intent is what a tap does; it must start MainActivity.
        shadowOf(manager).getNotification(FocusNotifications.requestCode("t1")).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Delivered to the running activity as a new intent, which must make the page navigate to
        // the entry's path.
        controller.newIntent(opened);
        List<JSONObject> navigations = RecordingWebView.of(web).events("navigate");
        // Only the last recorded navigation is checked, since start-up may record others.
        assertEquals("/lessons/3", navigations.get(navigations.size() - 1).getString("path"));
    }

    @Test
    public void invalidMessagesAreDropped() {
        shadowOf(app).grantPermissions(PERMISSION);
        start();
        // Each refused payload breaks one rule: an 81-character id, an unknown kind, an unknown
        // state and a blank title.
        String[] refused = {
                activity("x".repeat(81), "running", ""),
                "{\"id\":\"k\",\"kind\":\"other\",\"state\":\"running\",\"title\":\"T\"}",
                "{\"id\":\"k\",\"kind\":\"moodle-sync\",\"state\":\"paused\",\"title\":\"T\"}",
                "{\"id\":\"k\",\"kind\":\"moodle-sync\",\"state\":\"running\",\"title\":\"  \"}",
        };
        for (String payload : refused) {
            post("activity", payload);
        }
        // Refused messages leave no entry, no notification and no service start behind.
        assertTrue(FocusNotifications.active.isEmpty());
        assertEquals(0, shadowOf(manager).size());
        assertNull(nextStartedService());

        // An 80-character id is still accepted, so the limit is inclusive at 80; a
        // protocol-relative path to another host is replaced by /home.
        post("activity", activity("x".repeat(80), "running", ",\"path\":\"//evil.example/x\""));
        LiveActivity kept = (LiveActivity) FocusNotifications.active.get("x".repeat(80));
        assertEquals("/home", kept.path);
        // A 70-character title is cut to 60, and a path without a leading slash also falls back to
        // /home.
        post("activity", "{\"id\":\"c\",\"kind\":\"course-generation\",\"state\":\"running\",\"title\":\"" + "t".repeat(70) + "\",\"path\":\"lessons\"}");
        kept = (LiveActivity) FocusNotifications.active.get("c");
        assertEquals(60, kept.title.length());
        assertEquals("/home", kept.path);
    }

    @Test
    public void progressOutsideZeroToHundredIsIndeterminate() {
        shadowOf(app).grantPermissions(PERMISSION);
        start();
        String[] values = {"100", "-1", "101", "null"};
        // Only 0 to 100 is kept: 100 stays, while -1, 101 and null become no progress.
        Integer[] expected = {100, null, null, null};
        for (int i = 0; i < values.length; i++) {
            post("activity", activity("p" + i, "running", ",\"progress\":" + values[i]));
            // The value string is the assertion message, so a failure names its case.
            assertEquals(values[i], expected[i], ((LiveActivity) FocusNotifications.active.get("p" + i)).progress);
            Notification shown = shadowOf(manager).getNotification(FocusNotifications.requestCode("p" + i));
            // No progress shows as an indeterminate bar.
            assertEquals(values[i], expected[i] == null, shown.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        }
    }

    @Test
    public void focusParametersNeedProtocolOneAndFitIn3072Bytes() throws Exception {
        LiveActivity plain = new LiveActivity("f", "moodle-sync", "Sync", "", 40, "running", "/home");
        // Without the system protocol setting, no focus parameter extra is added.
        assertNull(FocusNotifications.buildNotification(app, plain).extras.getString("miui.focus.param"));

        // Setting notification_focus_protocol to 1 turns the parameter on.
        Settings.System.putInt(app.getContentResolver(), "notification_focus_protocol", 1);
        String base = FocusNotifications.buildNotification(app, plain).extras.getString("miui.focus.param");
        JSONObject island = new JSONObject(base).getJSONObject("param_v2");
        assertEquals("mentor_moodle_sync", island.getString("business"));
        // The parameter is JSON whose param_v2 carries the business name and the progress.
        assertEquals(40, island.getJSONObject("progressInfo").getInt("progress"));
        // The detail appears once in the parameters, so each ASCII character adds one byte.
        int room = 3072 - base.getBytes(StandardCharsets.UTF_8).length;
        // room bytes of detail bring the parameter to exactly 3072 bytes, which is still accepted
        // and also carries the pictures bundle.
        Notification fits = FocusNotifications.buildNotification(app,
                new LiveActivity("f", "moodle-sync", "Sync", "d".repeat(room), 40, "running", "/home"));
        assertEquals(3072, fits.extras.getString("miui.focus.param").getBytes(StandardCharsets.UTF_8).length);
        assertNotNull(fits.extras.getBundle("miui.focus.pics"));
        // One byte more and the parameter is dropped, while the promoted-ongoing request stays on
        // the notification.
        Notification over = FocusNotifications.buildNotification(app,
                new LiveActivity("f", "moodle-sync", "Sync", "d".repeat(room + 1), 40, "running", "/home"));
        assertNull(over.extras.getString("miui.focus.param"));
        assertTrue(over.extras.getBoolean("android.requestPromotedOngoing"));
    }

    @Test
    public void permissionIsAskedAndBackgroundSettingsOfferedOnce() {
        MainActivity main = start();
        // Without the permission, the first running post asks for it.
        post("activity", activity("n1", "running", ""));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERMISSION}, asked.requestedPermissions);
        post("activity", activity("n2", "running", ""));
        // A second post must not ask again: the last request is still the same object.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        // Nothing is shown or started without the permission, yet the entry is still tracked.
        assertEquals(0, shadowOf(manager).size());
        assertNull(nextStartedService());
        assertTrue(FocusNotifications.active.containsKey("n2"));

        shadowOf(app).grantPermissions(PERMISSION);
        // With the permission and a restricting maker, the next running post offers the background
        // settings dialog.
        VendorInfo.restrictsBackground = true;
        post("activity", activity("n3", "running", ""));
        Dialog offered = ShadowDialog.getLatestDialog();
        assertTrue(offered.isShowing());
        ((AlertDialog) offered).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app's details page in system settings and closes the
        // dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(offered.isShowing());
        post("activity", activity("n4", "running", ""));
        // The offer is made once: a later post shows no new dialog.
        assertSame(offered, ShadowDialog.getLatestDialog());
        // Only n3 and n4 are shown; entries posted before the grant are not posted again.
        assertEquals(2, shadowOf(manager).size());
    }
}

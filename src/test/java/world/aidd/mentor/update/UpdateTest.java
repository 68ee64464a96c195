/*
 * Runs MainActivity under Robolectric against a local HTTPS UpdateServer serving a freshly signed
 * build 8 of the app, and checks the update flow from the page's side. Each test posts messages
 * into the WebView bridge, then drains the checker's background executor and the main looper. It
 * then reads the mentorhost:update events the recording shadow collected and the requests the
 * server logged. setUp points the app at the server and marks the installed package as signed with
 * the release key; tearDown restores the global HTTPS settings and manifest URL and stops the
 * server and activity.
 */
package world.aidd.mentor.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;
import unnamed.AppConfig;
import unnamed.UpdateChecker;
import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;
import world.aidd.mentor.testing.RecordingWebView;

/**
 * Self-update against the HTTPS update server stand-in: the page's checkForUpdates,
 * downloadAppUpdate, installAppUpdate and ready messages, the checks MainActivity starts, and
 * the mentorhost:update events that reach the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingWebView.class, TestApks.ParsedSigningInfo.class, TestApks.FileRegion.class})
public class UpdateTest {
    static final String PACKAGE = "world.aidd.mentor";
    // This is the message the page receives with the available state after a download is refused;
    // failedDownload asserts it verbatim.
    static final String RETRY = "下载没有完成，请检查网络后重试";

    // These process-wide settings are changed by setUp. They are captured at construction and put
    // back in tearDown, so later tests see the defaults.
    final String savedManifestUrl = AppConfig.updateManifestUrl;
    final SSLContext savedContext;
    final SSLSocketFactory savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    Application app;
    TestApks.Key key;
    File apk;
    File updates;
    UpdateServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView web;
    RecordingWebView page;
    UpdateChecker checker;

    public UpdateTest() throws Exception {
        savedContext = SSLContext.getDefault();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        key = TestApks.key("release");
        // Build 8 is one above the installed app's build 7 and signed with the same release key,
        // so every check finds it newer.
        apk = TestApks.apk(new File(TestApks.dir(), "Mentor-release.apk"), PACKAGE, 8, key);
        // The manifest announces version 1.4.0, build 8, for this file; tests change what it says
        // through overrides and minSdk.
        server = new UpdateServer(apk, "1.4.0", 8, "127.0.0.1", 0).start();
        server.notes.add("Faster sign-in");
        // Lets HTTPS connections accept the server's certificate by changing the default SSL
        // context and socket factory that tearDown restores.
        UpdateServer.trustCertificate(server.certificatePem);
        AppConfig.updateManifestUrl = server.manifestUrl();
        updates = new File(app.getCacheDir(), "updates");
        // The installed app as Robolectric reports it: signed with the key that signs the updates.
        SigningInfo signing = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{key.signature()});
        // The signatures set here are what the updater compares a downloaded APK's signer with; a
        // test that signs with another key expects a refusal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signingInfo = signing;
    }

    @After
    public void tearDown() {
        AppConfig.updateManifestUrl = savedManifestUrl;
        SSLContext.setDefault(savedContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        server.stop();
        // controller is null when a test never started the activity.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.web);
        page = RecordingWebView.of(web);
        // This is the checker the activity owns; tests read and change its fields directly.
        checker = activity.updater;
    }

    /** Posts {type, payload} as the page's main frame does through MentorAndroid. */
    void post(String type, JSONObject payload) throws Exception {
        // A missing payload is sent as an empty object, never omitted.
        String message = new JSONObject().put("type", type).put("payload", payload != null ? payload : new JSONObject())
                .toString();
        // Sent with the site base as origin and flagged as the main frame, like a message from the
        // page itself.
        SupportLibReflectionUtil.providerOf(web).postMessage("MentorAndroid", AppConfig.siteBase, true, message);
    }

    /** Lets the checker's executor finish what it has, then runs what it posted to the main thread. */
    void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind anything the checker already submitted. So when it runs,
        // that earlier work is done, provided the executor runs tasks in order.
        checker.executor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Results the background work posted to the main looper are then delivered, producing the
        // page events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<JSONObject> events() {
        return page.events("update");
    }

    JSONObject last() {
        List<JSONObject> events = events();
        // Throws when no event has been sent yet.
        return events.get(events.size() - 1);
    }

    long requests(String path) {
        // Counts logged requests whose line is exactly "GET " plus the path.
        return server.seen.stream().filter(("GET " + path)::equals).count();
    }

    JSONObject checkFromPage() throws Exception {
        post("checkForUpdates", null);
        drain();
        return last();
    }

    File target() {
        // The name the updater gives the download of build 8.
        return new File(updates, "Mentor-8.apk");
    }

    @Test
    public void checksOnceOnStartAgainFromOnStartAfterSixHoursAndFromThePage() throws Exception {
        // A leftover file named for build 7, the installed build, is placed before start.
        updates.mkdirs();
        File stale = new File(updates, "Mentor-7.apk");
        Files.write(stale.toPath(), new byte[]{1});
        start();
        drain();
        assertFalse("downloads of builds up to this one go", stale.exists());
        // No check runs in the first 7 seconds after start; the next second starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, requests("/update.json"));
        assertTrue(events().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drain();
        assertEquals(1, requests("/update.json"));
        List<JSONObject> events = events();
        // An automatic check sends checking, then available.
        assertEquals(2, events.size());
        assertEquals("checking", events.get(0).getString("state"));
        JSONObject available = events.get(1);
        assertEquals("available", available.getString("state"));
        assertFalse(available.getBoolean("userInitiated"));
        assertEquals("1.4.0", available.getString("version"));
        assertEquals(8, available.getInt("build"));
        assertEquals(apk.length(), available.getLong("size"));
        assertEquals("Faster sign-in", available.getJSONArray("notes").getString(0));
        // The page gets the offer's details but never the download URL, hash or minimum SDK.
        assertFalse(available.has("url") || available.has("sha256") || available.has("minSdk"));

        controller.pause().stop().restart().resume();
        drain();
        assertEquals("no new check within 6 h", 1, requests("/update.json"));
        // Moving the last check's start back by 6 hours and a second makes the next onStart check
        // again.
        checker.checkStartedMillis -= 6 * 3600_000L + 1000;
        controller.pause().stop().restart().resume();
        drain();
        assertEquals(2, requests("/update.json"));
        assertFalse(last().getBoolean("userInitiated"));

        // A check from the page runs regardless of the 6-hour spacing and is marked
        // user-initiated.
        JSONObject fromPage = checkFromPage();
        assertEquals(3, requests("/update.json"));
        assertEquals("available", fromPage.getString("state"));
        assertTrue(fromPage.getBoolean("userInitiated"));
    }

    @Test
    public void everyStateCarriesTheAppVersionAndReadySendsTheStoredState() throws Exception {
        start();
        checkFromPage();
        post("downloadAppUpdate", null);
        drain();
        for (JSONObject event : events()) {
            // 1.3.2 and 7 are the installed app's version name and code as the test app reports
            // them.
            assertEquals("1.3.2", event.getString("currentVersion"));
            assertEquals(7, event.getInt("currentBuild"));
            assertTrue(event.getBoolean("userInitiated"));
        }
        // userInitiated is added to each event as it is sent, not kept in the stored state.
        assertFalse(checker.state.has("userInitiated"));

        post("ready", null);
        // ready is handled without draining. The page gets the stored state unchanged, here
        // already ready from the download, with userInitiated false.
        assertTrue(activity.pageReady);
        JSONObject sent = last();
        assertEquals("ready", sent.getString("state"));
        assertFalse(sent.getBoolean("userInitiated"));
        assertEquals(checker.state.toString(), sent.toString());
    }

    @Test
    public void downloadReportsProgressVerifiesAndNotifiesWhenTheAppIsInTheBackground() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        start();
        assertEquals("available", checkFromPage().getString("state"));

        post("downloadAppUpdate", null);
        JSONObject downloading = last();
        assertEquals("downloading", downloading.getString("state"));
        // The first downloading event is sent before any byte is fetched, with progress 0.
        assertEquals(0, downloading.getDouble("progress"), 0);
        // Stopping the activity before the download completes puts the app in the background,
        // which is the case that gets a notification.
        controller.pause().stop();
        drain();

        List<JSONObject> events = events();
        // The event before ready is the last progress report, a fraction in (0, 1].
        JSONObject progress = events.get(events.size() - 2);
        assertEquals("downloading", progress.getString("state"));
        assertTrue(progress.getDouble("progress") > 0 && progress.getDouble("progress") <= 1);
        JSONObject ready = last();
        assertEquals("ready", ready.getString("state"));
        assertEquals("1.4.0", ready.getString("version"));
        assertEquals(target(), checker.downloaded);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(target().toPath()));
        assertEquals(1, requests("/files/" + apk.getName()));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("updates"));
        Notification notification = shadowOf(manager).getNotification(7301);
        assertNotNull(notification);
        assertEquals("updates", notification.getChannelId());
        assertEquals(app.getString(R.string.update_ready_title, "1.4.0"),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void noNotificationWhileTheAppIsInTheForegroundEvenWithRefreshTurnedOff() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        start();
        // Turning page refresh off does not change the foreground rule.
        post("refreshable", new JSONObject().put("enabled", false));
        checkFromPage();
        post("downloadAppUpdate", null);
        drain();
        assertEquals("ready", last().getString("state"));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7301));
    }

    @Test
    public void installAsksForThePermissionThenHandsTheFileToTheInstaller() throws Exception {
        updates.mkdirs();
        // The cached file has the right name and length but is all zero bytes; the check must not
        // trust it, and the download replaces it.
        Files.write(target().toPath(), new byte[(int) apk.length()]);
        start();
        assertEquals("a cached file of this build with another hash", "available", checkFromPage().getString("state"));
        post("downloadAppUpdate", null);
        drain();
        assertEquals("a verified cached download is ready", "ready", checkFromPage().getString("state"));
        // The second check recognised the verified file without fetching it again.
        assertEquals(1, requests("/files/" + apk.getName()));

        // Without install permission, the updater shows a toast and opens the unknown-sources
        // setting for this package instead of installing.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        post("installAppUpdate", null);
        assertEquals(app.getString(R.string.install_permission_needed), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:" + PACKAGE), settings.getData());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        post("installAppUpdate", null);
        assertEquals(app.getString(R.string.update_installing), ShadowToast.getTextOfLatestToast());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered through the app's content provider under its updates path, readable
        // by the installer through the granted URI permission.
        assertEquals(Uri.parse("content://world.aidd.mentor.files/updates/Mentor-8.apk"), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Other flags may be set; only these two are required.
        assertEquals(flags, install.getFlags() & flags);
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(target().toPath()), in.readAllBytes());
        }

        // Once the file is gone, install starts nothing and only re-sends the stored state, not
        // marked user-initiated.
        assertTrue(target().delete());
        int before = events().size();
        post("installAppUpdate", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before + 1, events().size());
        assertEquals("ready", last().getString("state"));
        assertFalse(last().getBoolean("userInitiated"));
    }

    @Test
    public void manifestIsRefusedForHttpOtherHostBadSha256AndBadSize() throws Exception {
        start();
        String path = "/files/" + apk.getName();
        // Each entry replaces one manifest field: a plain-http URL, a URL naming another host for
        // the same server, a 63-digit hash, and sizes just outside 1 to 300000000.
        String[][] refused = {
                {"url", JSONObject.quote("http://127.0.0.1:" + server.port() + path)},
                {"url", JSONObject.quote("https://localhost:" + server.port() + path)},
                {"sha256", JSONObject.quote("0".repeat(63))},
                {"size", "0"},
                {"size", "300000001"},
        };
        for (String[] field : refused) {
            server.overrides.clear();
            server.overrides.put(field[0], field[1]);
            int before = events().size();
            JSONObject state = checkFromPage();
            // A refused manifest leaves only the checking event: no further state is sent, and the
            // checker is neither busy nor holding an offer.
            assertEquals(field[0] + " " + field[1], before + 1, events().size());
            assertEquals("checking", state.getString("state"));
            assertFalse(checker.busy);
            assertNull(checker.pending);
        }
        // The two URL cases log the host warning and the three field cases log the
        // malformed-manifest one.
        assertEquals(2, warnings("APK must come from the manifest's host over https"));
        assertEquals(3, warnings("malformed update.json"));

        // A manifest that cannot be had ends the check with an error state.
        AppConfig.updateManifestUrl = server.baseUrl() + "/missing.json";
        assertEquals("error", checkFromPage().getString("state"));
        assertFalse(checker.busy);

        AppConfig.updateManifestUrl = server.manifestUrl();
        server.overrides.clear();
        // Upper-case hex and the largest allowed size, 300000000, are accepted.
        server.overrides.put("sha256", JSONObject.quote(new JSONObject(server.manifest()).getString("sha256").toUpperCase()));
        server.overrides.put("size", "300000000");
        assertEquals("available", checkFromPage().getString("state"));
    }

    @Test
    public void upToDateByBuildAndByMinSdk() throws Exception {
        start();
        server.minSdk = 35;
        assertEquals("the device's own SDK", "available", checkFromPage().getString("state"));
        // A build equal to the installed 7 counts as up to date, and so does a minimum SDK of 36,
        // above the one the test runs on; neither leaves a pending offer.
        server.overrides.put("build", "7");
        assertEquals("up-to-date", checkFromPage().getString("state"));
        assertNull(checker.pending);

        server.overrides.clear();
        server.minSdk = 36;
        assertEquals("up-to-date", checkFromPage().getString("state"));
        assertNull(checker.pending);
    }

    @Test
    public void aDownloadThatFailsAnyCheckIsDeletedAndTheUpdateOfferedAgain() throws Exception {
        start();
        // An announced size one byte short makes the download overflow it.
        server.overrides.put("size", Long.toString(apk.length() - 1));
        assertEquals("larger than announced", failedDownload());

        server.overrides.put("size", Long.toString(apk.length()));
        server.overrides.put("sha256", JSONObject.quote("0".repeat(64)));
        assertEquals("downloaded file does not match update.json", failedDownload());

        // Robolectric keeps a parsed APK by its path, so each APK that reaches verifyApk gets a
        // build (and so a file name) of its own.
        server.overrides.clear();
        // The served file is replaced in place with one signed by the same key but for another
        // package name.
        TestApks.apk(apk, "world.aidd.other", 8, key);
        assertEquals("wrong package", failedDownload());
        server.overrides.put("build", "10");
        // Version code 9 is served while the manifest says 10.
        TestApks.apk(apk, PACKAGE, 9, key);
        assertEquals("version code does not match update.json", failedDownload());
        server.overrides.put("build", "11");
        // Right package and build 11, but signed with a key other than the installed app's.
        TestApks.apk(apk, PACKAGE, 11, TestApks.key("other"));
        assertEquals("signed with another certificate", failedDownload());
    }

    /** Checks, downloads, expects the download to be refused; returns the logged reason. */
    String failedDownload() throws Exception {
        assertEquals("available", checkFromPage().getString("state"));
        post("downloadAppUpdate", null);
        drain();
        JSONObject state = last();
        // A refused download is deleted and the updater returns to the available state with a
        // retry message, with nothing left downloaded or busy.
        assertEquals("available", state.getString("state"));
        assertEquals(RETRY, state.getString("message"));
        assertEquals("1.4.0", state.getString("version"));
        assertEquals(0, updates.list().length);
        assertNull(checker.downloaded);
        assertFalse(checker.busy);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MentorUpdater");
        ShadowLog.LogItem failure = logs.get(logs.size() - 1);
        assertEquals(Log.WARN, failure.type);
        assertEquals("Update download failed", failure.msg);
        // The reason is the message of the exception logged with the last MentorUpdater warning.
        return failure.throwable.getMessage();
    }

    @Test
    public void aSecondCallerWhileBusyGetsTheCurrentState() throws Exception {
        start();
        post("downloadAppUpdate", null);
        // A download request before any check only re-sends the idle state.
        assertEquals("nothing known yet", "idle", last().getString("state"));

        post("checkForUpdates", null);
        post("checkForUpdates", null);
        List<JSONObject> events = events();
        // A second check while the first runs gets the current checking state, still marked
        // user-initiated, and makes no second request.
        assertEquals(3, events.size());
        assertEquals("checking", events.get(1).getString("state"));
        assertEquals("checking", events.get(2).getString("state"));
        assertTrue(events.get(2).getBoolean("userInitiated"));
        drain();
        assertEquals(1, requests("/update.json"));
        assertEquals("available", last().getString("state"));

        post("downloadAppUpdate", null);
        // Likewise, a second download request while one runs fetches nothing extra.
        post("downloadAppUpdate", null);
        assertEquals("downloading", last().getString("state"));
        drain();
        assertEquals(1, requests("/files/" + apk.getName()));
        assertEquals("ready", last().getString("state"));

        int before = events().size();
        post("downloadAppUpdate", null);
        // With a download ready, another download request and a check each send just the ready
        // state again.
        assertEquals(before + 1, events().size());
        assertEquals("ready", last().getString("state"));
        JSONObject again = checkFromPage();
        assertEquals("no checking state while a download is ready", before + 2, events().size());
        assertEquals("ready", again.getString("state"));
    }

    int warnings(String message) {
        // Counts MentorUpdater log entries whose message equals the given text exactly, whatever
        // their level.
        return (int) ShadowLog.getLogsForTag("MentorUpdater").stream().filter(item -> message.equals(item.msg)).count();
    }
}

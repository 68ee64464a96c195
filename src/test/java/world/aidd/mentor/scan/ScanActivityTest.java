/*
 * These Robolectric tests drive ScanActivity against one StandInCamera instance that is shared by
 * every test, so setUp puts back each camera field and characteristic that a test may change.
 * Frames from ScanFrames go through the camera to the activity's analyzer. The tests then wait on
 * backgroundExecutor and drain the main looper, so that hints, haptics, torch state and results
 * have landed before they are asserted. Other tests call the screen's zoom, viewfinder, frame-rate
 * and PhaseTracker code directly and check the permission and no-camera states. tearDown clears
 * the static scanBridge so that a callback set in one test never answers in the next.
 */
package world.aidd.mentor.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.provider.Settings;
import android.util.Range;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AppConfig;
import unnamed.CurveData;
import unnamed.Detection;
import unnamed.PhaseTracker;
import unnamed.ScanTaskRunnable;
import unnamed.StandInCamera;
import unnamed.ZoomValues;
import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;
import world.aidd.mentor.testing.RecordingWebView;

/**
 * RecordingWebView is installed as a shadow so that the main-screen test can read back, by name,
 * the events sent to its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ScanActivityTest {
    /**
     * This is the request id put in the login link's /qr/ path. The first test expects exactly
     * this string back as requestId, and the other tests splice it into foreign or malformed
     * links.
     */
    private static final String CODE = "K7q2-Zx91-Lm4Pw8Rt";
    /**
     * The ranges are read once, when the class loads, so that setUp can restore them after the
     * frame-rate test overwrites them on the shared camera.
     */
    private static final Range<Integer>[] DEVICE_FPS = StandInCamera.cameras.get(0)
            .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInCamera camera = StandInCamera.cameras.get(0);

    @Before
    public void setUp() {
        // The stand-in camera outlives each test: back to its first state.
        camera.zoomState.deliverResult(new ZoomValues(1f, 1f, 8f));
        camera.torchOn = false;
        camera.focusCount = 0;
        camera.lastFocus = null;
        camera.requestOptions.clear();
        // Every characteristic that some test overwrites (fps ranges, flash, lens facing) is put
        // back here; otherwise the order of the tests would change their outcome.
        camera.characteristics.put(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, DEVICE_FPS);
        camera.characteristics.put(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        camera.characteristics.put(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // The no-camera test turns this feature off, and without this line every later test would
        // open straight into the blocked state.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The clock starts past the 450 ms zoom gap.
        idleFor(1000);
    }

    @After
    public void tearDown() {
        // scanBridge is static, so a refusing callback left in place would decide the codes of the
        // next test.
        ScanActivity.scanBridge = null;
    }

    /**
     * This advances the main looper's clock and runs the tasks that fall due. idleFor(0) runs only
     * the tasks already due, without moving time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<ScanActivity> startWithCamera() {
        // The permission is granted before setup, so the screen finds it at creation and binds the
        // camera instead of asking for it. The zero idle then runs whatever setup posted to the
        // main looper.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup();
        idleFor(0);
        return scan;
    }

    private static String hint(ScanActivity activity) {
        return activity.hintView.getText().toString();
    }

    /** Hands frame n to the camera and waits until the screen has handled it. */
    private void feed(ScanActivity activity, ScanFrames frames, int n) throws Exception {
        // deliver must report exactly one frame handed on. A dropped frame fails here rather than
        // leaving scanFrames spinning until its cap.
        assertEquals("the camera hands the frame to the analyzer", 1, frames.deliver(camera, n));
        // The wait on an empty task queued on backgroundExecutor, bounded at 10 s, comes before
        // the looper is drained, so that results posted from the frame's work reach the hint.
        activity.backgroundExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        idleFor(0);
    }

    /** Hands frames from n on until the hint reads `until` (ten at most); returns the next n. */
    private int scanFrames(ScanActivity activity, ScanFrames frames, int n, String until) throws Exception {
        // The hint is checked before each frame, so a hint that already matches feeds nothing and
        // returns n unchanged. The cap stops a hint that never matches: from n = 5 at most frames
        // 5 to 14 are fed, and the caller's own assertion then fails.
        int end = n + 10;
        while (n < end && !hint(activity).equals(until)) {
            feed(activity, frames, n++);
        }
        return n;
    }

    @Test
    public void validLoginLinkReachesMainActivityAsQrScanned() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = main.get().findViewById(R.id.web);
        // This posts the page's scanQr message through the WebView provider on the MentorAndroid
        // channel, as if the page at siteBase sent it. MainActivity must then start ScanActivity
        // for a result.
        SupportLibReflectionUtil.providerOf(web).postMessage("MentorAndroid", AppConfig.siteBase, true,
                "{\"type\":\"scanQr\"}");
        ShadowActivity.IntentForResult launch = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), launch.intent.getComponent().getClassName());

        // The scan screen is built from the very intent that MainActivity launched, so its result
        // can be handed back later through receiveResult.
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, launch.intent).setup();
        idleFor(0);
        ScanActivity activity = scan.get();
        assertTrue("camera attached", camera.attached);
        assertEquals(2, camera.getUseCases().size());
        assertEquals(View.VISIBLE, activity.torchButton.getVisibility());
        activity.torchButton.performClick();
        assertTrue(camera.torchOn);
        activity.torchButton.performClick();
        assertFalse(camera.torchOn);
        // The third click leaves the torch on, so the check after success shows that the success
        // path turns the torch off by itself.
        activity.torchButton.performClick();

        String success = app.getString(R.string.scan_success);
        // The frames carry a siteBase link with CODE as its /qr/ segment and are fed until the
        // success hint shows, at most ten of them.
        scanFrames(activity, new ScanFrames(AppConfig.siteBase + "/qr/" + CODE + "/", 7), 0, success);
        assertEquals(success, hint(activity));
        // After 2000 ms the viewfinder's animation time reads 1700, and only then has the screen
        // finished, with the confirm haptic, the torch button and the note hidden, and the torch
        // off.
        idleFor(2000);
        assertEquals("the confirm animation ran", 1700f, activity.viewfinder.animationTime, 0f);
        assertTrue("finished after the confirm animation", activity.isFinishing());
        assertEquals(HapticFeedbackConstants.CONFIRM, shadowOf(activity.previewView).lastHapticFeedbackPerformed());
        assertEquals(View.GONE, activity.torchButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_note).getVisibility());
        assertFalse("torch off", camera.torchOn);
        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());

        // The scan result is handed back to MainActivity by hand. It must reach the page as
        // exactly one qr-scanned event whose requestId is CODE.
        shadowOf(main.get()).receiveResult(launch.intent, result.getResultCode(), result.getResultIntent());
        List<JSONObject> events = RecordingWebView.of(web).events("qr-scanned");
        assertEquals(1, events.size());
        assertEquals(CODE, events.get(0).getString("requestId"));
        // Destroying the scan screen must release the camera.
        scan.pause().stop().destroy();
        assertFalse(camera.attached);
        main.pause().stop().destroy();
    }

    @Test
    public void otherTextIsRejectedAtMostOnceIn2500Ms() throws Exception {
        ScanActivity activity = startWithCamera().get();
        String notLogin = app.getString(R.string.scan_not_login_code);
        // The code shows up only from frame 5 on: before it, nothing happens.
        ScanFrames blank = new ScanFrames(null, 3);
        for (int n = 0; n < 5; n++) {
            feed(activity, blank, n);
        }
        assertEquals(app.getString(R.string.scan_hint), hint(activity));
        assertNull(activity.phaseTracker.detection);
        // This link has the login path form but sits on a foreign host, so it decodes and is still
        // rejected with the not-login hint and the reject haptic.
        ScanFrames frames = new ScanFrames("https://elsewhere.example/qr/" + CODE + "/", 3);
        int n = scanFrames(activity, frames, 5, notLogin);
        assertEquals(notLogin, hint(activity));
        // One more frame is fed after the rejection, and only then is the viewfinder checked to
        // have taken up the code's size.
        feed(activity, frames, n);
        assertTrue("the viewfinder follows the code", activity.viewfinder.targetSize > 0);
        assertEquals(HapticFeedbackConstants.REJECT, shadowOf(activity.previewView).lastHapticFeedbackPerformed());
        assertFalse(activity.codeAccepted || activity.isFinishing());

        // By 2200 ms the hint has returned to the default, yet the 2500 ms window counted from the
        // rejection still runs. Plain text at 2200 ms therefore shows nothing, and the same text
        // at 2500 ms shows the rejection again.
        idleFor(2200);
        assertEquals(app.getString(R.string.scan_hint), hint(activity));
        // Handing text straight to ScanTaskRunnable skips the frames, so only the rejection window
        // decides what the hint shows.
        new ScanTaskRunnable(activity, "plain words", (byte) 0).run();
        assertEquals("still inside the 2.5 s window", app.getString(R.string.scan_hint), hint(activity));
        idleFor(300);
        new ScanTaskRunnable(activity, "plain words", (byte) 0).run();
        assertEquals(notLogin, hint(activity));

        // Each link breaks one rule of the accepted form: plain http, a query, extra path after
        // the code, an explicit port, user info, and a code that is too short. None of them may
        // set codeAccepted.
        String[] refused = {"http://host.example/qr/" + CODE + "/", "https://host.example/qr/" + CODE + "/?a=1",
                "https://host.example/qr/" + CODE + "/more", "https://host.example:8443/qr/" + CODE,
                "https://user@host.example/qr/" + CODE, "https://host.example/qr/short/"};
        for (String text : refused) {
            new ScanTaskRunnable(activity, text, (byte) 0).run();
            assertFalse(text, activity.codeAccepted);
        }
        // The main screen refuses the code: the screen closes without one.
        String[] asked = new String[1];
        // asked records what the screen passes to the bridge, which shows that the code reaches it
        // with its underscores kept.
        ScanActivity.scanBridge = code -> {
            asked[0] = code;
            return false;
        };
        // The surrounding space and newline are trimmed, and the upper-case host with a www prefix
        // still matches.
        new ScanTaskRunnable(activity, " https://WWW.host.example/qr/K7q2_Zx91_Lm4Pw8Rt\n", (byte) 0).run();
        assertTrue("the www host, an underscore, no trailing slash: accepted", activity.codeAccepted);
        assertEquals("K7q2_Zx91_Lm4Pw8Rt", asked[0]);
        // After the 2000 ms confirm period the screen finishes cancelled and with no result
        // intent, because the bridge returned false.
        idleFor(2000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull("no code to pass on as qr-scanned", shadowOf(activity).getResultIntent());
    }

    @Test
    public void permissionRefusedThenGrantedInSettings() {
        // Granted in the dialog: the camera starts at once.
        ScanActivity first = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Answering the launcher's own request with a grant must start the camera after a zero
        // idle, with no resume needed.
        first.permissionLauncher.deliverPermissionResult(new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(0);
        assertNotNull(first.camera);

        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity activity = scan.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The second screen is refused through onRequestPermissionsResult, using the request code
        // it asked with. The blocked view then shows the denial text and no camera is bound.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        View blocked = activity.findViewById(R.id.scan_blocked);
        assertEquals(View.VISIBLE, blocked.getVisibility());
        assertEquals(app.getString(R.string.scan_permission_denied),
                ((TextView) activity.findViewById(R.id.scan_blocked_text)).getText().toString());
        assertNull(activity.camera);

        // The settings button opens this app's details page, addressed as package: followed by the
        // package name.
        activity.findViewById(R.id.scan_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Coming back from settings without a grant keeps the screen blocked.
        scan.pause().resume();
        assertEquals("still refused", View.VISIBLE, blocked.getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The resume checks the permission again. Once it is granted, the blocked view hides and
        // the camera binds.
        scan.pause().resume();
        idleFor(0);
        assertEquals(View.GONE, blocked.getVisibility());
        assertNotNull(activity.camera);
        assertTrue(camera.attached);
    }

    @Test
    public void withoutCameraTheBlockedStateHasNoSettingsButton() {
        // With no camera there is nothing to grant: no permission is requested, the settings
        // button stays hidden, and close still finishes the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertNull("nothing to ask for", shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_blocked).getVisibility());
        assertEquals(app.getString(R.string.scan_no_camera),
                ((TextView) activity.findViewById(R.id.scan_blocked_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_settings).getVisibility());
        assertNull(activity.camera);
        activity.findViewById(R.id.scan_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Makes the tracker report a code of the given size, seen in four frames. */
    private static void detect(ScanActivity activity, float extent) {
        PhaseTracker tracker = activity.phaseTracker;
        for (int i = 0; i < 4; i++) {
            tracker.history.addLast(new CurveData(new float[0], 0, 0));
        }
        // The detection sits at 0.5, 0.5, which is why the focus point after every zoom step is
        // the centre.
        tracker.detection = new Detection(0.5f, 0.5f, extent);
    }

    private float zoomAfterStep(ScanActivity activity, float extent) throws Exception {
        detect(activity, extent);
        activity.adjustZoom();
        // The wait on backgroundExecutor comes before the ratio is read, so a zoom change made
        // from that executor is seen.
        activity.backgroundExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        return camera.zoom().ratio;
    }

    @Test
    public void zoomStepsKeepTheirLimitsAndGapAndFocusTheCentre() throws Exception {
        ScanActivity activity = startWithCamera().get();
        // A code spanning 0.3 of the frame at 1x steps the zoom to 2.5x and focuses once, at the
        // centre.
        assertEquals(2.5f, zoomAfterStep(activity, 0.3f), 1e-4f);
        assertEquals(1, camera.focusCount);
        assertEquals(0.5f, camera.lastFocus.point.x, 0f);
        assertEquals(0.5f, camera.lastFocus.point.y, 0f);
        assertNull("a step starts the tracking afresh", activity.phaseTracker.detection);

        // The 450 ms gap counts from the last step. At 449 ms the 0.2 code changes nothing. At 450
        // ms it steps, but only to 3x.
        idleFor(449);
        assertEquals("449 ms after the last step", 2.5f, zoomAfterStep(activity, 0.2f), 1e-4f);
        idleFor(1);
        assertEquals("capped at 3x though the camera reaches 8x", 3f, zoomAfterStep(activity, 0.2f), 1e-4f);
        idleFor(450);
        assertEquals("no step at the cap", 3f, zoomAfterStep(activity, 0.2f), 1e-4f);
        // A code filling 0.97 of the frame steps out right away, from 3x to 2.1x, because a step
        // taken at 450 ms has already passed the gap.
        assertEquals(2.1f, zoomAfterStep(activity, 0.97f), 1e-4f);
        // A camera that reaches 0.5x: zooming out still stops at 1x, and there no step is taken.
        camera.zoomState.deliverResult(new ZoomValues(1.3f, 0.5f, 8f));
        idleFor(450);
        // From 1.3x the step out lands on 1x, not lower, and at 1x no step is taken. The focus
        // count is therefore four: the steps to 2.5, 3, 2.1 and 1.
        assertEquals(1f, zoomAfterStep(activity, 0.97f), 1e-4f);
        idleFor(450);
        assertEquals(1f, zoomAfterStep(activity, 0.97f), 1e-4f);
        assertEquals("a focus after each of the four steps", 4, camera.focusCount);
    }

    @Test
    public void frontLensOnlyIsMirroredAndTheViewfinderClosesOnTheCode() throws Exception {
        // Only the front lens is available. The screen still binds it and marks the preview as
        // mirrored.
        camera.characteristics.put(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        ScanActivity activity = startWithCamera().get();
        assertTrue("the front lens is bound", camera.attached);
        assertTrue(activity.mirrored);

        // A code left of centre in an upright 640x480 frame, seen for a second.
        activity.phaseTracker.detection = new Detection(0.25f, 0.5f, 0.4f);
        ViewfinderView view = activity.viewfinder;
        // The endless live animator runs as on a phone: Robolectric would end it when the looper idles.
        view.animator.start();
        Canvas canvas = null;
        for (int i = 0; i < 10; i++) {
            // Ten updates 100 ms apart give the viewfinder a second to move toward the code. It is
            // drawn after each update, so the last canvas holds the settled frame.
            activity.updateViewfinder(640, 480, 0);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            view.draw(canvas);
        }
        // With mirroring, an x of 0.25 is placed in the right half of the view.
        assertTrue("mirrored: it shows right of centre", view.targetCenterX > view.getWidth() / 2f);
        ShadowCanvas drawn = shadowOf(canvas);
        // The draw order is fixed: path 0 is the mask with alpha 178, path 1 is the accent
        // corners, and the scan band is the last rectangle drawn.
        assertEquals("the live mask", 178, drawn.getDrawnPathPaint(0).getAlpha());
        assertEquals(ViewfinderView.ACCENT_COLOR, drawn.getDrawnPathPaint(1).getColor());
        RectF corners = new RectF();
        drawn.getDrawnPath(1).computeBounds(corners, true);
        assertEquals("the corners close on the code", view.targetCenterX, corners.centerX(), 0.5f);
        assertEquals(view.targetCenterY, corners.centerY(), 0.5f);
        assertEquals(view.targetSize, corners.width(), 0.5f);
        ShadowCanvas.RectPaintHistoryEvent band = drawn.getLastDrawnRect();
        assertEquals("the scan band spans the tracked square", corners.left, band.left, 0.01f);
        assertEquals(corners.right, band.right, 0.01f);
    }

    @Test
    public void savedZoomIsBoundedAndStoredWhenTheScreenGoes() {
        // A saved 4.2x starts at the 3x cap, not at 4.2x.
        app.getSharedPreferences("scan", Context.MODE_PRIVATE).edit().putFloat("nebula_zoom", 4.2f).commit();
        ActivityController<ScanActivity> scan = startWithCamera();
        assertEquals(3f, camera.zoom().ratio, 0f);
        // The ratio stored when the screen is destroyed is the current 2.2x, not the value loaded
        // at start.
        camera.setZoomRatio(2.2f);
        scan.pause().stop().destroy();
        assertEquals(2.2f, app.getSharedPreferences("scan", Context.MODE_PRIVATE).getFloat("nebula_zoom", 0f), 0f);

        camera.setZoomRatio(1f);
        // A saved 1.03x starts at exactly 1x, so a value just above 1 is not applied as it is.
        app.getSharedPreferences("scan", Context.MODE_PRIVATE).edit().putFloat("nebula_zoom", 1.03f).commit();
        startWithCamera();
        assertEquals(1f, camera.zoom().ratio, 0f);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cameraSetupPicksTheFrameRateAndHidesTheTorchWithoutFlash() {
        camera.characteristics.put(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        // Of the ranges ending at 30, the highest lower bound is 24, so (24, 30) is chosen. (30,
        // 60) is passed over because it does not end at 30.
        camera.characteristics.put(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{
                new Range<>(15, 30), new Range<>(20, 30), new Range<>(24, 30), new Range<>(30, 60)});
        ScanActivity activity = startWithCamera().get();
        assertEquals(View.GONE, activity.torchButton.getVisibility());
        assertEquals("the highest floor of the ranges ending at 30", new Range<>(24, 30),
                camera.requestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));

        camera.requestOptions.clear();
        // In the second set, the only ranges that end at 30 start at 15 and 19, both below 20, so
        // lockFrameRate sets no range at all.
        camera.characteristics.put(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{
                new Range<>(15, 30), new Range<>(19, 30), new Range<>(30, 60)});
        ScanActivity.lockFrameRate(activity.camera);
        assertNull("no range ends at 30 from 20 up", camera.requestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));
    }

    @Test
    public void trackerFollowsTheDriftAndRestartsOnAWeakPeak() throws Exception {
        PhaseTracker tracker = new PhaseTracker();
        ScanFrames frames = new ScanFrames(null, 11);
        // 640x480 gives a 192-pixel grid at half the camera's resolution: 6 camera pixels a frame
        // are 3 grid pixels, 2 cells of the 128-cell correlation.
        for (int n = 0; n < 6; n++) {
            // Frame n is shifted by 6n camera pixels, right and up. Six frames give five matched
            // steps of 3 grid pixels, so offsetX is 5 × 3 = 15 and offsetY is −15.
            byte[][] p = frames.planes(6 * n, -6 * n);
            PhaseTracker.pushFrame(tracker, p[0], ScanFrames.LUMA_STRIDE, p[2], ScanFrames.WIDTH, 2,
                    ScanFrames.WIDTH, ScanFrames.HEIGHT);
        }
        assertEquals(6, tracker.history.count);
        assertEquals(15f, tracker.offsetX, 0.5f);
        assertEquals(-15f, tracker.offsetY, 0.5f);

        // A covered lens: nothing to match, so the chain of offsets restarts from this frame.
        byte[] grey = new byte[ScanFrames.LUMA_STRIDE * ScanFrames.HEIGHT];
        java.util.Arrays.fill(grey, (byte) 90);
        PhaseTracker.pushFrame(tracker, grey, ScanFrames.LUMA_STRIDE, frames.planes(0, 0)[2], ScanFrames.WIDTH, 2,
                ScanFrames.WIDTH, ScanFrames.HEIGHT);
        // The grey frame with nothing to match leaves a history of one entry, this frame alone,
        // with both offsets back at zero.
        assertEquals(1, tracker.history.count);
        assertEquals(0f, tracker.offsetX, 0f);
        assertEquals(0f, tracker.offsetY, 0f);
    }
}

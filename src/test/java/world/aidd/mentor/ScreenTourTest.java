/*
 * Opens the main and scan screens in turn under Robolectric and prints each one's view tree to
 * standard output, so a run shows what each screen holds. The only assertion is that the scan
 * screen's blocked notice stays hidden once camera permission and camera hardware are granted.
 */
package world.aidd.mentor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import world.aidd.mentor.scan.ScanActivity;

/**
 * The README's start command: starts MentorApp, then MainActivity and ScanActivity in Robolectric and
 * prints what each screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTourTest {
    @Test
    public void mainAndScanScreensOpen() {
        // Permission and camera feature are both set before ScanActivity starts, which is what the
        // final assertion relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Runs tasks posted to the main looper during start-up, so the printed tree shows
            // their effect.
            ShadowLooper.idleMainLooper();
            print(main.get());
            WebView web = main.get().findViewById(R.id.web);
            System.out.println("  WebView loaded: " + shadowOf(web).getLastLoadedUrl());
        }
        try (ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            print(scan.get());
            // With permission and camera feature present, the blocked notice must be GONE.
            assertEquals(View.GONE, scan.get().findViewById(R.id.scan_blocked).getVisibility());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts at the content frame, so window decor views are left out.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print none; others print their resource entry name after #.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // VISIBLE prints nothing; anything else prints gone or invisible.
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        // A line looks like TextView #title "Hi" (gone), after the indent.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order, each level indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Start-up smoke test: Robolectric creates the application before the test body, then MainActivity
 * is driven to resumed and its WebView's first load is checked.
 */
package world.aidd.mentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndMainActivityLoadsTheStartUrl() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The application's onCreate has already run here, so the channel must exist before any
        // activity starts.
        assertNotNull("MentorApp.onCreate made the live channel", manager.getNotificationChannel("live"));
        // setup drives create, start and resume; closing the controller at the end of the block
        // tears the activity down.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            WebView web = controller.get().findViewById(R.id.web);
            assertNotNull(web);
            // The shadow records the last URL passed to loadUrl, which must be
            // AppConfig.START_URL.
            assertEquals(AppConfig.START_URL, shadowOf(web).getLastLoadedUrl());
        }
    }
}

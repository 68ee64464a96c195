/*
 * super runs first, then executor is replaced with a fresh single-thread pool. userAgent is the
 * platform's default WebView agent with a fixed app token appended, computed once at construction.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Executors;

/**
 * The sign-in API object that MainActivity's signInApiProvider gives: its calls run one after
 * another on their own thread and carry the app's user agent (the WebView's, as MainActivity sets it).
 */
public class HostConfig extends NotificationManagerWrapper {
    public final String userAgent;

    public HostConfig(Context context) {
        super(context);
        this.executor = Executors.newSingleThreadExecutor();
        this.userAgent = WebSettings.getDefaultUserAgent(context) + " MentorAndroid/1.3.2";
    }
}

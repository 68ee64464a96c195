/*
 * Receives the WebView's download requests and keeps only http and https ones. It builds a
 * DownloadManager request named from the URL, the content disposition and the MIME type, then
 * enqueues it. Any runtime failure while building or enqueueing shows a save-failed toast instead.
 */
package unnamed;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;

/**
 * Downloads that the page starts go to the system download manager (into Downloads, with the
 * page's cookies and user agent). blob: and data: links cannot be fetched there; the page saves
 * those through the saveBlob message.
 */
public final class DownloadHandler implements DownloadListener {
    public final MainActivity activity;

    public DownloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Other schemes, such as blob: or data:, are ignored without a message.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return;
        }
        // Takes the name from Content-Disposition, otherwise from the URL, with an extension based
        // on the MIME type.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setMimeType(mimetype)
                    .addRequestHeader("User-Agent", userAgent)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Sends the WebView's cookies for this URL, so downloads that need a signed-in session
            // still succeed.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                request.addRequestHeader("Cookie", cookies);
            }
            // The download manager's own notification tells of progress and completion.
            activity.getSystemService(DownloadManager.class).enqueue(request);
        } catch (RuntimeException e) {
            // Failures are reported to the user here rather than thrown back into the WebView.
            Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

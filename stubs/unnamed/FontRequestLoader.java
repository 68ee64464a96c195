// Stand-in for emoji2's FontRequestEmojiCompatConfig loader.
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Executor;

public class FontRequestLoader implements MetadataLoader {
    public final Context context;
    public final String authority;
    public final Object lock = new Object();
    public EmojiLoadCallback callback;
    public Executor executor;

    public FontRequestLoader(Context context, String authority) {
        this.context = context.getApplicationContext();
        this.authority = authority;
    }

    @Override
    public void load(EmojiLoadCallback callback) {
        synchronized (lock) {
            this.callback = callback;
        }
        // Executor must be set first; emoji2 creates a background executor when none was given.
        executor.execute(new DispatchTask(this, (byte) 17));
    }

    /** Asks the provider for the emoji font file; 1 means the provider had none. */
    public FontFetchResult fetchFonts() {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("NotoColorEmojiCompat.ttf").build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor == null ? new FontFetchResult(1, null) : new FontFetchResult(0, uri);
        }
    }

    public void finish() {
        synchronized (lock) {
            callback = null;
        }
    }
}

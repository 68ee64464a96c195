// Stand-in for androidx.core's TypefaceCompat.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class TypefaceCompat extends EmojiLoadCallback {
    public static final TypefaceCompat instance = new TypefaceCompat();

    /** Builds the typeface from the first fetched font file, or returns null. */
    public Typeface createFromFontInfo(Context context, FontFetchResult[] fonts, int style) {
        // Takes the first font and ignores style; androidx.core picks the best style match.
        if (fonts.length == 0 || fonts[0].uri == null) return null;
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }
}

// Stand-in for androidx.core's ContentInfoCompat.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoCompat {
    public final ContentPrimitive compat;

    public ContentInfoCompat(ContentPrimitive compat) {
        this.compat = compat;
    }

    public ClipData getClip() {
        return compat.getClip();
    }

    public int getSource() {
        return compat.getSource();
    }

    public int getFlags() {
        return compat.getFlags();
    }

    public ContentInfo toContentInfo() {
        return compat.getWrapped();
    }

    @Override
    public String toString() {
        // Returns the wrapped object's own text, without androidx's ContentInfoCompat{...}
        // framing.
        return compat.toString();
    }
}

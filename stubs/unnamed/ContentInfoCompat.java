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
        return compat.getClipData();
    }

    public int getSource() {
        return compat.getSource2();
    }

    public int getFlags() {
        return compat.getFlags2();
    }

    public ContentInfo toContentInfo() {
        return compat.getContentInfo();
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}

// Stand-in for androidx.core's ContentInfoCompat.Compat.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPrimitive {
    ClipData getClip();

    int getSource();

    int getFlags();

    ContentInfo getWrapped();
}

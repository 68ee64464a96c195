// Stand-in for androidx.core's ContentInfoCompat.Compat.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPrimitive {
    ClipData getClipData();

    int getSource2();

    int getFlags2();

    ContentInfo getContentInfo();
}

// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat.
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface BuilderApi {
    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle bundle);

    ContentInfoCompat build();
}

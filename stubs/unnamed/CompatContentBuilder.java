// Stand-in for androidx.core's ContentInfoCompat.BuilderCompatImpl (below API 31).
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class CompatContentBuilder implements ContentBuilder, ContentPrimitive {
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri uri) {
        linkUri = uri;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle bundle) {
        extras = bundle;
    }

    @Override
    public ContentInfoCompat build() {
        // Wraps this builder without checks, so later setter calls still show, whereas androidx
        // copies the fields into a validated snapshot.
        return new ContentInfoCompat(this);
    }

    @Override
    public ClipData getClip() {
        return clip;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public ContentInfo getWrapped() {
        return null;
    }
}

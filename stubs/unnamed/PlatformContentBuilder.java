// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat31Impl (the type-16 wrapper).
package unnamed;

import android.content.ClipData;

public class PlatformContentBuilder extends MultiTypeWrapper implements ContentBuilder {
    public PlatformContentBuilder(ClipData clip, int source) {
        super(clip, source);
    }
}

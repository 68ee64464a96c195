// Stand-in for emoji2's MetadataRepo.
package unnamed;

import android.graphics.Typeface;

public class MetadataRepo {
    public final Typeface typeface;
    public final Object metadata;

    public MetadataRepo(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}

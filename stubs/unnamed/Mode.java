// Stand-in for CameraX's resolution strategy: the bound size wanted.
package unnamed;

import android.util.Size;

public final class Mode {
    public static final Mode DEFAULT = new Mode(null);
    public final Size size;

    public Mode(Size size) {
        this.size = size;
    }
}

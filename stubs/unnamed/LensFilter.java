// Stand-in for CameraX's CameraSelector: picks the first camera facing the wanted way.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Collection;

public final class LensFilter {
    public static final LensFilter PREFERRED = new LensFilter(CameraCharacteristics.LENS_FACING_BACK);
    public static final LensFilter FALLBACK = new LensFilter(CameraCharacteristics.LENS_FACING_FRONT);
    public final int lensFacing;

    public LensFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public CameraInternal select(Collection cameras) {
        for (Object camera : cameras) {
            CameraInternal candidate = (CameraInternal) camera;
            if (candidate.getLensFacing() == lensFacing) {
                return candidate;
            }
        }
        throw new IllegalArgumentException("No available camera can be found");
    }
}

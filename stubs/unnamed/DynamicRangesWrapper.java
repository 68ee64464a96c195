// Stand-in for CameraX dynamic range profiles wrapper (API 33).
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

public class DynamicRangesWrapper {
    public final DynamicRangeProfiles profiles;

    public DynamicRangesWrapper(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}

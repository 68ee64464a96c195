// Stand-in for CameraX's camera identifier (a subtype of CameraInfoEntry).
package unnamed;

import java.util.ArrayList;

public class CameraIdGroup extends CameraInfoEntry {
    public CameraIdGroup(ArrayList cameraIds, Object extra) {
        super(cameraIds, extra);
    }
}

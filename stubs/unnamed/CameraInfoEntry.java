// Stand-in for CameraX camera identifier: the ids of one camera (CameraIdGroup has the same role).
package unnamed;

import java.util.List;
import java.util.Objects;

public class CameraInfoEntry {
    public final List cameraIds;
    public final Object extra;

    public CameraInfoEntry(List cameraIds, Object extra) {
        this.cameraIds = cameraIds;
        this.extra = extra;
    }

    /** The id of this camera; entries here hold one id each. */
    public String getId() {
        return (String) cameraIds.get(0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraInfoEntry && cameraIds.equals(((CameraInfoEntry) other).cameraIds)
                && Objects.equals(extra, ((CameraInfoEntry) other).extra);
    }

    @Override
    public int hashCode() {
        return cameraIds.hashCode() * 31 + Objects.hashCode(extra);
    }
}

// Stand-in for CameraX's session config of a use case group on one camera.
package unnamed;

import java.util.LinkedHashSet;

public final class SessionConfigs {
    public static MultiTypeWrapper create(SessionRequest request, CameraProperties cameraInfo) {
        return new MultiTypeWrapper(new LinkedHashSet(request.useCases), (byte) 3);
    }
}

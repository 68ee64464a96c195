// Stand-in for CameraX's immutable options bundle (a subtype of CaptureConfigBundle).
package unnamed;

import java.util.Map;

public class ImmutableOptions extends CaptureConfigBundle {
    public ImmutableOptions(Map<CameraOption, Object> options) {
        super(options);
    }
}

// Stand-in for CameraX OptionsBundle built from a mutable config.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImmutableConfig extends CaptureConfigBundle {
    public ImmutableConfig(Map<CameraOption, Object> options) {
        super(options);
    }

    public static ImmutableConfig from(MutableConfig config) {
        return new ImmutableConfig(new LinkedHashMap<>(config.options));
    }
}

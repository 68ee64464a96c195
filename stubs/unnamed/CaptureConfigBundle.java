// Stand-in for CameraX OptionsBundle: an immutable option set.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaptureConfigBundle implements OptionConfig {
    public final Map<CameraOption, Object> options;

    public CaptureConfigBundle(Map<CameraOption, Object> options) {
        this.options = options;
    }

    /**
     * Keeps insertion order; CameraX's bundle sorts options by id.
     */
    public static CaptureConfigBundle copyOf(MutableConfig config) {
        return new CaptureConfigBundle(new LinkedHashMap<>(config.options));
    }

    @Override
    public Object retrieveOption(CameraOption option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}

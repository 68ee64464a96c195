// Stand-in for CameraX MutableOptionsBundle: an option set that can be changed.
package unnamed;

import java.util.LinkedHashMap;

public class MutableConfig extends CaptureConfigBundle {
    public MutableConfig() {
        super(new LinkedHashMap<>());
    }

    public static MutableConfig create() {
        return new MutableConfig();
    }

    public void insert(CameraOption option, Object value) {
        options.put(option, value);
    }

    public void put(CameraOption option, Object value) {
        options.put(option, value);
    }

    public void putOption(CameraOption option, Object value) {
        options.put(option, value);
    }

    /**
     * Priority is ignored here; CameraX keeps a value for each priority.
     */
    public void putPriorityOption(CameraOption option, ConfigPriority priority, Object value) {
        options.put(option, value);
    }
}

package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Read-only option bundles. */
public final class ConfigBundles {
    private ConfigBundles() {
    }

    /**
     * Copies the options, so later inserts into the builder do not change the returned map, which
     * rejects writes.
     */
    public static Map<Object, Object> from(CaptureOptionsBuilder builder) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(builder.options));
    }
}

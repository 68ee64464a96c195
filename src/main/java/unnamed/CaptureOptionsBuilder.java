/*
 * Insertion order is kept, and a repeated option overwrites its earlier value while keeping its
 * first position.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Collects capture request options; ConfigBundles.from turns them into a bundle. */
public final class CaptureOptionsBuilder {
    public final LinkedHashMap<Object, Object> options = new LinkedHashMap<>();

    public static CaptureOptionsBuilder create() {
        return new CaptureOptionsBuilder();
    }

    public final void insert(Object option, Object value) {
        options.put(option, value);
    }
}

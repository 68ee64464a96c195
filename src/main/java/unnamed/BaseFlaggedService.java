/*
 * Abstract Android service base that exposes a flags constant, always set to zero.
 */
package unnamed;

import android.app.Service;

public abstract class BaseFlaggedService extends Service {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}

package unnamed;

import world.aidd.mentor.MainActivity;

/** The login code a scanned link may carry: a request id. */
public final class ScanCodes {
    public static final Companion companion = MainActivity.ID_PATTERN;

    private ScanCodes() {
    }
}

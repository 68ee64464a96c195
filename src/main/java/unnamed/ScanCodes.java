/*
 * Republishes MainActivity.AUTH_PARAM_PATTERN as a static field; the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/**
 * The login code a scanned link may carry: a request id of the shape MainActivity passes on as
 * qr-scanned (AUTH_PARAM_PATTERN), which its validator also checks.
 */
public final class ScanCodes {
    public static final Companion companion = MainActivity.AUTH_PARAM_PATTERN;

    private ScanCodes() {
    }
}

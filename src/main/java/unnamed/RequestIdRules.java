/*
 * Exposes MainActivity.AUTH_PARAM_PATTERN under another name, as a static constant read when the
 * class loads.
 */
package unnamed;

import world.aidd.mentor.MainActivity;

/** QR sign-in request ids: the shape a scanned code has when MainActivity sends it as qr-scanned. */
public final class RequestIdRules {
    public static final Companion VALIDATOR = MainActivity.AUTH_PARAM_PATTERN;
}

package unnamed;

import world.aidd.mentor.MainActivity;

/** QR sign-in request ids: 1 to 64 letters, digits or hyphens, MainActivity's ID_PATTERN. */
public final class RequestIdRules {
    public static final Companion VALIDATOR = MainActivity.ID_PATTERN;
}

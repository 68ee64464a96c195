package unnamed;

/** Asks the main screen whether a scanned login code is one it can use; answers a Boolean. */
public interface LoginCodeValidator {
    /**
     * Returns Object, so callers must cast the answer to Boolean.
     */
    Object validate(String code);
}

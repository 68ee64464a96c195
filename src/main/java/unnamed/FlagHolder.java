package unnamed;

/**
 * Holds an immutable boolean flag.
 */
public final class FlagHolder {
    /**
     * Set once in the constructor and never changes.
     */
    public final boolean value;

    public FlagHolder(final boolean value) {
        this.value = value;
    }
}

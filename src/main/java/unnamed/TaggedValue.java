/*
 * Immutable pair of a payload and a one-byte kind, with no behaviour of its own.
 */
package unnamed;

/** A value with a kind that tells its receiver what it holds. */
public final class TaggedValue {
    public final Object value;
    public final byte kind;

    public TaggedValue(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}

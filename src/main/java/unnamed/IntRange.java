/*
 * Adds nothing to StepRange; it only gives the int range its own type.
 */
package unnamed;

/** The integers from first to last. */
public final class IntRange extends StepRange {
    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}

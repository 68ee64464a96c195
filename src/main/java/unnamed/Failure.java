/*
 * Wraps a thrown exception as a value; the field is final, so it never changes.
 */
package unnamed;

/** The failed outcome of a call: the exception it threw. */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}

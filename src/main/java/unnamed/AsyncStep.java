/*
 * apply always treats step as an InitStep, so only kind 6 instances may be applied; any other step
 * type fails with a ClassCastException.
 */
package unnamed;

/** A function that returns a result to wait for. Kind 6 runs an InitStep. */
public final class AsyncStep {
    public final Object step;
    public final byte kind;

    public AsyncStep(Object step, byte kind) {
        this.step = step;
        this.kind = kind;
    }

    public final ListenableResult apply(Object input) {
        return ((InitStep) step).apply(input);
    }
}

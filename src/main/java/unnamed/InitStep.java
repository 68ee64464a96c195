/*
 * apply ignores the previous step's value and returns the runtime's own initialize result, so this
 * step completes when initialisation does.
 */
package unnamed;

/** Kind 1: the camera runtime's initialisation, started once the previous shutdown is done. */
public final class InitStep {
    public final CameraRuntime runtime;
    public final byte kind;

    public InitStep(CameraRuntime runtime, byte kind) {
        this.runtime = runtime;
        this.kind = kind;
    }

    public final ListenableResult apply(Object previous) {
        return runtime.initialize();
    }
}

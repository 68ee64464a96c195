/*
 * Pairs an integer outcome code with an untyped surface object, both fixed at construction.
 */
package unnamed;

/** The outcome of a preview surface request: a code and the surface it was about. */
public final class ScanResultHolder {
    public final int code;
    public final Object surface;

    public ScanResultHolder(int code, Object surface) {
        this.code = code;
        this.surface = surface;
    }
}

/*
 * Wraps one ScanResultHolder, fixed at construction, for delivery to a listener.
 */
package unnamed;

/** Hands a surface request's outcome to its listener. */
public final class ScanResultEvent {
    public final ScanResultHolder result;

    public ScanResultEvent(ScanResultHolder result) {
        this.result = result;
    }
}

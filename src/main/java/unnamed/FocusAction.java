/*
 * The second constructor copies the builder's point reference, so both actions share one mutable
 * FocusPoint.
 */
package unnamed;

/** A focus and metering request at one point; built from a point, then from its builder. */
public final class FocusAction {
    public final FocusPoint point;

    public FocusAction(FocusPoint point) {
        this.point = point;
    }

    public FocusAction(FocusAction builder) {
        this.point = builder.point;
    }
}

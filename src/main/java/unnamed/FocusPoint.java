/*
 * All fields are public and mutable; anchor may hold any object and defaults to null.
 */
package unnamed;

/** A metering point in normalized frame coordinates. */
public final class FocusPoint {
    public float x;
    public float y;
    public Object anchor;
}

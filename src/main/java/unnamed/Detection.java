/*
 * Immutable, and all three values are fractions of the square's side. For example, 0.5, 0.5, 0.2
 * is a code centred in the square with a diameter of a fifth of the side.
 */
package unnamed;

/**
 * Where the code sits in the scan square: centre x and y and the diameter, as fractions of the
 * square's side.
 */
public final class Detection {
    public final float x;
    public final float y;
    public final float extent;

    public Detection(float x, float y, float extent) {
        this.x = x;
        this.y = y;
        this.extent = extent;
    }
}

// Stand-in for a QR decoder's alignment-pattern search pieces; the app decodes through ZXing (ContentHolder).
package unnamed;

/** A two-dimensional matrix of bits; a set bit is a black module. */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final boolean[] bits;

    public BitMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public final boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public final void set(int x, int y) {
        bits[y * width + x] = true;
    }
}

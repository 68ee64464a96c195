/*
 * decode reads data as size × size bytes; the array is kept as passed, not copied.
 */
package unnamed;

/** A square grid of unsigned 8-bit samples, row by row. */
public final class ByteGrid {
    public final int size;
    public final byte[] data;

    public ByteGrid(int size, byte[] data) {
        this.size = size;
        this.data = data;
    }
}

/*
 * Immutable message whose constructor fixes its type; exactly one of data and bytes is set and the
 * other stays null.
 */
package unnamed;

/** One message posted by the page: a string, or the bytes of an ArrayBuffer. */
public class WebMessageData {
    public static final int TYPE_STRING = 0;
    public static final int TYPE_ARRAY_BUFFER = 1;

    public final int type;
    public final String data;
    /**
     * Read directly; there is no type-checked accessor for the bytes.
     */
    public final byte[] bytes;

    public WebMessageData(String data) {
        this.type = TYPE_STRING;
        this.data = data;
        this.bytes = null;
    }

    public WebMessageData(byte[] bytes) {
        this.type = TYPE_ARRAY_BUFFER;
        this.data = null;
        this.bytes = bytes;
    }

    /** The string data; an ArrayBuffer message has none and throws. */
    public String getData() {
        // Guarded by type, not by a null test, so a string message built with null data returns
        // null instead of throwing.
        if (type != TYPE_STRING) {
            throw new IllegalStateException("Wrong data accessor type detected. String expected, but got ArrayBuffer");
        }
        return data;
    }
}

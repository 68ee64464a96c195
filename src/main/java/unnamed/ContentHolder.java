/*
 * A tagged holder whose content means what kind says. decode uses no stored state and runs ZXing's
 * QR reader on a luminance grid.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one piece of content; kind says what. Kinds 3 and 4 hold committed input content (4 wraps
 * a 3). Kind 14 is the QR decoder: decode reads a ByteGrid as a QR code.
 */
public final class ContentHolder {
    public final Object content;
    public final byte kind;

    public ContentHolder(Object content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    public ContentHolder(byte kind) {
        this(null, kind);
    }

    /** Returns the text of the QR code the grid shows, or null when none is read. */
    public final String decode(ByteGrid grid) {
        int size = grid.size;
        // The grid is read as a size × size luminance plane, with no crop offset and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(grid.data, size, size, 0, 0, size, size, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.List.of(BarcodeFormat.QR_CODE));
        // Only QR codes are tried, using the slower and more thorough search.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            // Not-found, checksum and format failures all end here alike, so callers cannot tell
            // them apart.
            return null;
        }
    }
}

/*
 * Produces reproducible YUV frames for scan tests. The constructor paints a seeded smooth texture
 * larger than the frame and encodes the optional QR matrix once. planes cuts a shifted window of
 * that texture into the luma plane and paints the code into the V samples at half the shift.
 * deliver maps a frame number to a shift and hands the planes, with their strides, to the camera.
 */
package world.aidd.mentor.scan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Random;

import unnamed.StandInCamera;

/**
 * Camera frames as a phone sees a login code on a screen: a textured luma plane and, in the red
 * chroma plane, a faint QR code, both drifting by (2, -2) luma pixels a frame. Planes are laid out
 * as devices do: padded luma rows and interleaved chroma (V first, pixel stride 2).
 */
final class ScanFrames {
    static final int WIDTH = 640;
    static final int HEIGHT = 480;
    static final int LUMA_STRIDE = WIDTH + 32;
    private static final int MARGIN = 64;
    private static final int TEX = WIDTH + 2 * MARGIN;

    private final byte[] texture = new byte[TEX * (HEIGHT + 2 * MARGIN)];
    private final BitMatrix code;

    /** text null: no code in the chroma plane. */
    ScanFrames(String text, long seed) throws WriterException {
        code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        // Random values on an 8-pixel lattice, bilinearly interpolated: a smooth texture.
        Random random = new Random(seed);
        int cells = TEX / 8 + 2;
        int[] lattice = new int[cells * cells];
        for (int i = 0; i < lattice.length; i++) {
            lattice[i] = 40 + random.nextInt(176);
        }
        for (int y = 0; y < HEIGHT + 2 * MARGIN; y++) {
            for (int x = 0; x < TEX; x++) {
                int cx = x / 8, cy = y / 8;
                float fx = x % 8 / 8f, fy = y % 8 / 8f;
                float top = lattice[cy * cells + cx] * (1 - fx) + lattice[cy * cells + cx + 1] * fx;
                float bottom = lattice[(cy + 1) * cells + cx] * (1 - fx) + lattice[(cy + 1) * cells + cx + 1] * fx;
                texture[y * TEX + x] = (byte) Math.round(top * (1 - fy) + bottom * fy);
            }
        }
    }

    /** Planes {Y, U, V} of the scene moved (dx, dy) luma pixels right and down; dx, dy even. */
    byte[][] planes(int dx, int dy) {
        byte[] y = new byte[LUMA_STRIDE * HEIGHT];
        for (int row = 0; row < HEIGHT; row++) {
            // A shift of (dx, dy) reads texture pixel (x − dx, y − dy). For frame 1 (dx 2, dy −2),
            // row 0 starts at texture row 66, column 62. |dx| and |dy| must stay within MARGIN, or
            // the copy leaves the texture.
            System.arraycopy(texture, (row + MARGIN - dy) * TEX + MARGIN - dx, y, row * LUMA_STRIDE, WIDTH);
        }
        // Half-resolution 320×240 chroma at two bytes a pixel, with rows WIDTH bytes apart; 128 is
        // neutral.
        byte[] vu = new byte[WIDTH * HEIGHT / 2];
        Arrays.fill(vu, (byte) 128);
        if (code != null) {
            // 4 chroma pixels a module, centred, 20 levels either side of neutral.
            int modules = code.getWidth();
            // The chroma centre is (160, 120) and the code spans modules × 4 chroma pixels, so
            // half of it is modules × 2. A 29-module matrix with dx 2 gives left = 160 − 58 + 1 =
            // 103.
            int left = WIDTH / 4 - modules * 2 + dx / 2;
            int top = HEIGHT / 4 - modules * 2 + dy / 2;
            for (int row = 0; row < modules * 4; row++) {
                for (int col = 0; col < modules * 4; col++) {
                    vu[(top + row) * WIDTH + (left + col) * 2] = (byte) (code.get(col / 4, row / 4) ? 108 : 148);
                }
            }
        }
        // V is the buffer itself and U is the same bytes from offset 1, one byte shorter, so both
        // planes describe one interleaved layout.
        return new byte[][]{y, Arrays.copyOfRange(vu, 1, vu.length), vu};
    }

    /** Hands frame n to the camera, which passes it to the scan screen's analyzer. */
    int deliver(StandInCamera camera, int n) {
        byte[][] p = planes(2 * n, -2 * n);
        return camera.deliverFrame(WIDTH, HEIGHT, p[0], LUMA_STRIDE, p[1], p[2], WIDTH, 2, 90);
    }
}

/*
 * Blurs square float planes with a normalized Gaussian in two one-dimensional passes, and rounds
 * float samples to byte values.
 */
package unnamed;

/** Signal helpers for square float planes. */
public final class SignalMath {
    private SignalMath() {
    }

    /**
     * Gaussian blur of a size x size plane with standard deviation sigma, separable, with edges
     * extended. The kernel reaches 3 sigma on each side.
     */
    public static float[] blur(float[] src, int size, float sigma) {
        // At least one tap on each side; e.g. sigma 1.5 gives radius ceil(4.5) = 5 and a kernel of
        // 11 weights.
        int radius = Math.max(1, (int) Math.ceil(3 * sigma));
        float[] kernel = new float[2 * radius + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            float w = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            kernel[i + radius] = w;
            sum += w;
        }
        // Normalizing makes the weights sum to one, so a flat plane keeps its value.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        // The first pass runs along rows into a temporary plane and the second along columns over
        // that result. Two passes cost 2(2r+1) reads per sample instead of (2r+1)^2.
        float[] rows = new float[size * size];
        for (int y = 0; y < size; y++) {
            int base = y * size;
            for (int x = 0; x < size; x++) {
                float acc = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Out-of-range positions reuse the edge sample; e.g. with radius 5, x = 1
                    // reads columns 0,0,0,0,0,1,2,... for k from -5 upward.
                    int sx = Math.min(size - 1, Math.max(0, x + k));
                    acc += kernel[k + radius] * src[base + sx];
                }
                rows[base + x] = acc;
            }
        }
        float[] out = new float[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float acc = 0;
                for (int k = -radius; k <= radius; k++) {
                    int sy = Math.min(size - 1, Math.max(0, y + k));
                    acc += kernel[k + radius] * rows[sy * size + x];
                }
                out[y * size + x] = acc;
            }
        }
        return out;
    }

    /** Rounds a value in 0..255 to the nearest integer sample. */
    public static int toUnsignedByte(float value) {
        // Within 0..255 the mask changes nothing, and Math.round sends halves up; e.g. 127.5 gives
        // 128.
        return Math.round(value) & 0xFF;
    }
}

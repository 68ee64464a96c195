/*
 * Computes relative luminance by linearising each channel and then weighting it. White gives 1.0,
 * black gives 0, and mid grey 128 gives about 0.216.
 */
package unnamed;

import android.graphics.Color;

public final class ColorMath {

    /** Relative luminance of an sRGB color, 0 (black) to 1 (white). */
    public static double luminance(int color) {
        return 0.2126d * linear(Color.red(color)) + 0.7152d * linear(Color.green(color))
                + 0.0722d * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double c = channel / 255.0d;
        return c <= 0.03928d ? c / 12.92d : Math.pow((c + 0.055d) / 1.055d, 2.4d);
    }
}

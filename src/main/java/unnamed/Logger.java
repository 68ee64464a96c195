/*
 * Thin static wrappers over android.util.Log plus a few helpers. The instance form's onResult
 * ignores every result, whatever its kind.
 */
package unnamed;

import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Logging and small helpers. As an object (by kind) it is a callback that keeps nothing: kind 11
 * takes the notification permission answer (the page asks again when it needs it), kind 19 is the
 * identity mapping of MediatorLiveData.
 */
public final class Logger implements ValueHandler {
    public final byte kind;

    public Logger(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void reportError(String tag, String message, Throwable error) {
        // Makes the same call as error, so the two names log identically at error level.
        Log.e(tag, message, error);
    }

    public static int coerceIn(int value, int min, int max) {
        // Delegates to MathUtils.clamp, passing value, min and max in that order.
        return MathUtils.clamp(value, min, max);
    }

    /** Feature groups the camera cannot run are refused by the camera's own check. */
    public static void checkFeatureGroupSupported(CameraInfoInternal cameraInfo, FeatureGroup featureGroup,
                                                  MultiTypeWrapper resolved) {
    }

    /**
     * The page's haptic message: "confirm" and "success" a confirm tick, "reject", "error" and
     * "warning" a reject buzz, "heavy" a long press, "selection" a clock tick, anything else a light
     * tap.
     */
    public static void performHaptic(View view, String kind) {
        int feedback;
        // A String switch compares with equals, so matches are exact and case-sensitive, and a
        // null kind throws NullPointerException. For example, "warning" gives REJECT, while
        // "Confirm" falls through to KEYBOARD_TAP.
        switch (kind) {
            case "confirm":
            case "success":
                feedback = HapticFeedbackConstants.CONFIRM;
                break;
            case "reject":
            case "error":
            case "warning":
                feedback = HapticFeedbackConstants.REJECT;
                break;
            case "heavy":
                feedback = HapticFeedbackConstants.LONG_PRESS;
                break;
            case "selection":
                feedback = HapticFeedbackConstants.CLOCK_TICK;
                break;
            default:
                feedback = HapticFeedbackConstants.KEYBOARD_TAP;
                break;
        }
        // The feedback is requested on the view, and its boolean result is ignored.
        view.performHapticFeedback(feedback);
    }
}

/*
 * Null-tolerant and whitespace-aware helpers over java.lang.String, each a single static call with
 * no shared state.
 */
package unnamed;

public final class StringUtils {

    public static boolean equalsIgnoreCase(String first, String second) {
        // Two nulls are equal, and a null first with a non-null second is not.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A character must fail both tests to end the loop early, so no-break spaces count as
            // blank too; null text throws.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** The first maxLength characters of text. */
    public static String truncate(int maxLength, String text) {
        // A negative maxLength makes substring throw.
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}

// Stand-in for the language runtime's CharSequence.isBlank.
package unnamed;

public final class StringChecks {
    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Unlike Kotlin's isBlank, no-break spaces such as U+00A0 count as text here.
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }
}

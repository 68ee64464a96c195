/*
 * The regex is compiled once; matches and isValid both require the whole input to match, not just
 * part of it.
 */
package unnamed;

import java.util.regex.Pattern;

/** A whole-string pattern check. */
public final class Companion {
    public final Pattern pattern;

    public Companion(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public boolean matches(String input) {
        return pattern.matcher(input).matches();
    }

    public boolean isValid(String input) {
        return matches(input);
    }
}

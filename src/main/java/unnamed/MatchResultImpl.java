/*
 * Pairs a Matcher with the input it ran on, both fixed, plus a groupValues slot that starts null.
 */
package unnamed;

import java.util.regex.Matcher;

/** A whole-input match; groupValues is built on first use. */
public final class MatchResultImpl {
    public final Matcher matcher;
    public final String input;
    public Object groupValues;

    public MatchResultImpl(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }
}

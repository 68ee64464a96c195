/*
 * Reads groups live from the match's matcher, and size counts group 0. For example, the pattern
 * "(a)(b)?" gives size 3, and on input "a" get(2) returns "" for the unmatched group.
 */
package unnamed;

import java.util.AbstractList;

/** The groups of a match, group 0 first; a group that did not take part is "". */
public final class GroupValuesList extends AbstractList<String> {
    public final MatchResultImpl match;

    public GroupValuesList(MatchResultImpl match) {
        this.match = match;
    }

    @Override
    public final String get(int index) {
        String group = match.matcher.group(index);
        return group != null ? group : "";
    }

    @Override
    public final int size() {
        return match.matcher.groupCount() + 1;
    }
}

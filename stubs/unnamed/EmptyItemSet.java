// Stand-in for the language runtime's shared empty read-only set.
package unnamed;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class EmptyItemSet<T> extends AbstractSet<T> {
    public static final EmptyItemSet INSTANCE = new EmptyItemSet();

    @Override
    public Iterator<T> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}

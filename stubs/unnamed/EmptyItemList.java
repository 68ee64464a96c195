// Stand-in for the language runtime's shared empty read-only list.
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class EmptyItemList<T> extends AbstractList<T> implements RandomAccess {
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    @Override
    public T get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}

// Stand-in for the language runtime's reversed list iterator.
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public class ReversedListIterator implements Iterator {
    public final ListIterator delegate;

    public ReversedListIterator(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }
}

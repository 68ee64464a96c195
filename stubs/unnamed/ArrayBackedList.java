// Stand-in for CameraX's read-only list view over an array.
package unnamed;

import java.util.AbstractList;

public class ArrayBackedList extends AbstractList {
    public final Object[] items;
    public final boolean copied;

    public ArrayBackedList(String[] items, boolean copied) {
        this.items = items;
        this.copied = copied;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

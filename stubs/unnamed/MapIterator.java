// Stand-in for arch-core's SafeIterableMap.ListIterator base.
package unnamed;

import java.util.Iterator;

public abstract class MapIterator implements Iterator, RemovalListener {
}

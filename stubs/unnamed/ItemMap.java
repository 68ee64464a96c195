// Stand-in for androidx.collection's SimpleArrayMap of wrapped menu items.
package unnamed;

import java.util.HashMap;

public class ItemMap extends HashMap {
}

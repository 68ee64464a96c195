// Stand-in for the language runtime's shared empty list.
package unnamed;

import java.util.List;

public final class EmptyLists {
    public static final List INSTANCE = EmptyItemList.INSTANCE;
}

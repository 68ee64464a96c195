// Stand-in for the lifecycle library's ViewModelStore (the map).
package unnamed;

import java.util.HashMap;

public class ViewModelContainer {
    public final HashMap<String, ViewModelHolder> map = new HashMap<>();
}

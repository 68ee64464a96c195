// Stand-in for CameraX's queue of capture requests.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RequestQueue {
    public final Object lock = new Object();
    public final List entries = new ArrayList();
    public final List listeners = new ArrayList();
    public final List callbacks = new ArrayList();
    public final List results = new ArrayList();
    public boolean active;
}

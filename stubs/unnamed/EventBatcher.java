// Stand-in for a batch of events flushed together.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class EventBatcher {
    public final Object lock = new Object();
    public final ArrayList events = new ArrayList();

    public abstract void flush(List events);
}

// Stand-in for CameraX state holder with an attached host.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CameraStateHolder {
    public Object host;
    public boolean stateSaved;
    public boolean stopped;
    public final CameraStateHolder store = this;
    public final List activeEntries = new ArrayList();

    public List getActiveEntries() {
        return activeEntries;
    }
}

// Stand-in for CameraX FocusMeteringAction: the points to focus, expose and balance on.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MeteringPointSet {
    public final List afPoints = new ArrayList();
    public final List aePoints = new ArrayList();
    public final List awbPoints = new ArrayList();
    /** 0 or less: no auto cancel. */
    public long autoCancelMillis = 5000L;
}

// Stand-in for CameraX focus result listener of one focus request.
package unnamed;

public class FocusResultListener {
    public final FocusMeteringController controller;
    public final boolean afAutoMode;
    public final long sessionUpdateId;

    public FocusResultListener(FocusMeteringController controller, boolean afAutoMode, long sessionUpdateId) {
        this.controller = controller;
        this.afAutoMode = afAutoMode;
        this.sessionUpdateId = sessionUpdateId;
    }
}

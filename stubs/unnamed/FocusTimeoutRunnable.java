// Stand-in for CameraX focus timeout (kind 0) and auto cancel (kind 1) of one focus request.
package unnamed;

public class FocusTimeoutRunnable implements Runnable {
    public final FocusMeteringController controller;
    public final long sequenceId;
    public final byte kind;

    public FocusTimeoutRunnable(FocusMeteringController controller, long sequenceId, byte kind) {
        this.controller = controller;
        this.sequenceId = sequenceId;
        this.kind = kind;
    }

    @Override
    public void run() {
        FocusMeteringController c = controller;
        // A runnable of an earlier request does nothing.
        if (c.sequenceId != sequenceId) {
            return;
        }
        if (kind == 1) {
            c.afRects = FocusMeteringController.EMPTY_RECTS;
            c.aeRects = FocusMeteringController.EMPTY_RECTS;
            c.awbRects = FocusMeteringController.EMPTY_RECTS;
            c.controller.updateSessionConfig();
        }
        c.focusCompleted = true;
        ResultCallback2 completer = c.focusCompleter;
        if (completer != null) {
            completer.onSuccess(Boolean.FALSE);
            c.focusCompleter = null;
        }
    }
}

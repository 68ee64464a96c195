// Stand-in for CameraX capture session state holder.
package unnamed;

public class CaptureSessionHolder {
    public final Object lock = new Object();
    public Stoppable sessionOpener;
    public int state;

    public void finishClose() {
        state = 5;
    }
}

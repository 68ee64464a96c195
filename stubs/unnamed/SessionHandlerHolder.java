// Stand-in for CameraX handler holder of the capture session compat.
package unnamed;

import android.os.Handler;

public class SessionHandlerHolder {
    public final Handler handler;

    public SessionHandlerHolder(Handler handler) {
        this.handler = handler;
    }
}

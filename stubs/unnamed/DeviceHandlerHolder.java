// Stand-in for CameraX handler holder of the camera device compat.
package unnamed;

import android.os.Handler;

public class DeviceHandlerHolder {
    public final Handler handler;

    public DeviceHandlerHolder(Handler handler) {
        this.handler = handler;
    }
}

// Stand-in for CameraX's capture config builder.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CaptureRequestBuilder {
    public int template = -1;
    public boolean useRepeatingSurface;
    public final List callbacks = new ArrayList();
    public final List options = new ArrayList();

    public void addCameraCaptureCallback(NoOpCaptureCallback callback) {
        callbacks.add(callback);
    }

    public void addImplementationOptions(ImplConfig config) {
        options.add(config);
    }

    public CaptureRequestBuilder build() {
        // Returns this same builder, whereas CameraX's build makes a separate CaptureConfig.
        return this;
    }

    public void release() {
        callbacks.clear();
    }

    public void stop() {
        callbacks.clear();
    }
}

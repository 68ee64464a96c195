// Stand-in for CameraX Camera2ImplConfig: capture request options.
package unnamed;

import android.hardware.camera2.CaptureRequest;

public class ImplConfig implements Options {
    public final ImmutableConfig config;
    public final byte type;

    public ImplConfig(ImmutableConfig config, byte type) {
        this.config = config;
        this.type = type;
    }

    public static CameraOption captureRequestOption(CaptureRequest.Key key) {
        return new CameraOption("camera2.captureRequest.option." + key.getName(), Object.class, key);
    }

    @Override
    public OptionConfig getConfig() {
        return config;
    }
}

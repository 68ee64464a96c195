// Stand-in for CameraX's camera pieces over the stand-in camera device (StandInCamera).
package unnamed;

import java.util.Map;

/** Adds capture request options (a TaggedValue holding a ConfigBundles map) to a camera's requests. */
public final class RequestOptionsUpdater {
    public final StandInCamera camera;

    public RequestOptionsUpdater(StandInCamera camera) {
        this.camera = camera;
    }

    public final ListenableResult add(TaggedValue bundle) {
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) bundle.value).entrySet()) {
            camera.setRequestOption(((CaptureRequestKey) entry.getKey()).key, entry.getValue());
        }
        return ChainedFuture.immediate(null);
    }
}

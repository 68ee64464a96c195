// Stand-in for CameraX's PreviewView: a view whose surface provider answers a preview's surface requests.
package androidx.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;

import unnamed.FrameRequest;
import unnamed.SurfaceRequestSink;

public final class PreviewView extends FrameLayout {
    public final Provider mSurfaceProvider = new Provider();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceRequestSink getSurfaceProvider() {
        return mSurfaceProvider;
    }

    public final class Provider implements SurfaceRequestSink {
        public FrameRequest current;

        @Override
        public void handleRequest(FrameRequest request) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                post(() -> onSurfaceRequested(request));
                return;
            }
            onSurfaceRequested(request);
        }

        /** Gives the request a surface of its size, released when the camera is done with it. */
        public void onSurfaceRequested(FrameRequest request) {
            current = request;
            // Frames go to an off-screen texture that is never drawn, unlike CameraX's
            // PreviewView, which shows them in a SurfaceView or TextureView.
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
            Surface surface = new Surface(texture);
            request.provideSurface(surface, getContext().getMainExecutor(), result -> {
                surface.release();
                texture.release();
            });
        }
    }
}

// Stand-in for the phone's camera device and the CameraX camera object on it: one back camera with a flash unit and a 1x-8x zoom; its zoom, torch, focus and request options change its state; a run hands it YUV_420_888 frames (deliverFrame), which go to the bound analysis use cases on their executors while it is attached.
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class StandInCamera extends CameraInternal {
    /** The cameras the device has: by default one back camera. A run may change the list before starting. */
    public static final List<StandInCamera> cameras = new ArrayList<>();

    static {
        cameras.add(new StandInCamera("0", CameraCharacteristics.LENS_FACING_BACK, true, 1.0f, 8.0f));
    }

    public final String id;
    public final Map<CameraCharacteristics.Key<?>, Object> characteristics = new HashMap<>();
    public final Map<CaptureRequest.Key<?>, Object> requestOptions = new HashMap<>();
    public final ResultDispatcher zoomState;
    public final List<Object> useCases = new ArrayList<>();
    public volatile boolean attached;
    public volatile boolean torchOn;
    public volatile FocusAction lastFocus;
    public volatile int focusCount;

    public StandInCamera(String id, int lensFacing, boolean flash, float minZoom, float maxZoom) {
        this.id = id;
        characteristics.put(CameraCharacteristics.LENS_FACING, lensFacing);
        characteristics.put(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        characteristics.put(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{
                new Range<>(15, 15), new Range<>(7, 30), new Range<>(15, 30), new Range<>(24, 24),
                new Range<>(24, 30), new Range<>(30, 30)});
        zoomState = new ResultDispatcher(new ZoomValues(minZoom, minZoom, maxZoom));
        control = new BoundControl(this);
        info = new BoundCameraInfo(this);
    }

    public static List<StandInCamera> availableCameras() {
        return new ArrayList<>(cameras);
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(CameraCharacteristics.Key<T> key) {
        return (T) characteristics.get(key);
    }

    public final boolean hasFlash() {
        return Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }

    @Override
    public final int getLensFacing() {
        return (Integer) characteristics.get(CameraCharacteristics.LENS_FACING);
    }

    public final ZoomValues zoom() {
        return (ZoomValues) zoomState.getValue();
    }

    /**
     * Works even while detached, where CameraX fails with OperationCanceledException; an in-range
     * ratio completes at once rather than after the camera applies it.
     */
    public final ListenableResult setZoomRatio(float ratio) {
        ZoomValues zoom = zoom();
        if (ratio < zoom.minRatio || ratio > zoom.maxRatio) {
            ChainedFuture failed = new ChainedFuture();
            failed.setException(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range ["
                    + zoom.minRatio + " , " + zoom.maxRatio + "]"));
            return failed;
        }
        zoomState.deliverResult(new ZoomValues(ratio, zoom.minRatio, zoom.maxRatio));
        return ChainedFuture.immediate(null);
    }

    public final ListenableResult enableTorch(boolean on) {
        if (!hasFlash()) {
            ChainedFuture failed = new ChainedFuture();
            failed.setException(new IllegalStateException("No flash unit"));
            return failed;
        }
        // Unlike CameraX, the torch turns on here while the camera is detached, with no
        // OperationCanceledException.
        torchOn = on;
        return ChainedFuture.immediate(null);
    }

    public final ListenableResult startFocus(FocusAction action) {
        // Every action is accepted and completes at once with null; CameraX completes with a
        // FocusMeteringResult once focusing ends.
        lastFocus = action;
        focusCount++;
        return ChainedFuture.immediate(null);
    }

    public final synchronized void setRequestOption(CaptureRequest.Key<?> key, Object value) {
        requestOptions.put(key, value);
    }

    public final synchronized Object requestOption(CaptureRequest.Key<?> key) {
        return requestOptions.get(key);
    }

    @Override
    public final void attach() {
        attached = true;
    }

    @Override
    public final void detach() {
        attached = false;
        torchOn = false;
    }

    @Override
    public final synchronized void addUseCases(List<?> added) {
        for (Object useCase : added) {
            if (!useCases.contains(useCase)) {
                useCases.add(useCase);
            }
        }
    }

    @Override
    public final synchronized void removeUseCases(List<?> removed) {
        useCases.removeAll(removed);
    }

    public final synchronized List<Object> getUseCases() {
        return new ArrayList<>(useCases);
    }

    /**
     * Hands one YUV_420_888 frame to every bound analysis use case, on its executor. Returns how
     * many took it: none while the camera is detached.
     */
    public final int deliverFrame(int width, int height, byte[] y, int yRowStride, byte[] u, byte[] v,
            int chromaRowStride, int chromaPixelStride, int rotationDegrees) {
        if (!attached) {
            return 0;
        }
        int handed = 0;
        for (Object useCase : getUseCases()) {
            if (!(useCase instanceof AnalysisUseCase)) {
                continue;
            }
            AnalysisUseCase analysis = (AnalysisUseCase) useCase;
            Executor executor;
            FrameAnalyzer analyzer;
            synchronized (analysis.lock) {
                executor = analysis.executor;
                analyzer = analysis.analyzer;
            }
            if (executor == null || analyzer == null) {
                continue;
            }
            final Frame frame = new Frame(width, height, rotationDegrees, new Plane[]{
                    new Plane(y, yRowStride, 1), new Plane(u, chromaRowStride, chromaPixelStride),
                    new Plane(v, chromaRowStride, chromaPixelStride)});
            // Every frame goes to the analyzer without waiting for the previous one to close;
            // CameraX's default keep-only-latest strategy drops frames while one is open.
            executor.execute(() -> analyzer.analyze(frame));
            handed++;
        }
        return handed;
    }

    /** deliverFrame for planar frames: rows of width luma and width / 2 chroma samples. */
    public final int deliverFrame(int width, int height, byte[] y, byte[] u, byte[] v, int rotationDegrees) {
        return deliverFrame(width, height, y, width, u, v, width / 2, 1, rotationDegrees);
    }

    /** One plane of a frame. */
    public static final class Plane implements PlaneProxy {
        public final byte[] data;
        public final int rowStride;
        public final int pixelStride;

        public Plane(byte[] data, int rowStride, int pixelStride) {
            this.data = data;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data).asReadOnlyBuffer();
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }
    }

    /** One YUV_420_888 frame. */
    public static final class Frame implements ImageProxy, ImageInfo {
        public final int width;
        public final int height;
        public final int rotationDegrees;
        public final Plane[] planes;
        public volatile boolean closed;

        public Frame(int width, int height, int rotationDegrees, Plane[] planes) {
            this.width = width;
            this.height = height;
            this.rotationDegrees = rotationDegrees;
            this.planes = planes;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            return rotationDegrees;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}

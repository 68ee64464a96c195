/*
 * Camera scan screen that shows a preview, moves a viewfinder overlay onto detections and zooms
 * toward them. onCreate wires the views and then shows a blocked message, starts the camera or
 * requests permission; onResume retries once permission has been granted from outside. startCamera
 * shares one camera initialization future among callers and handles the provider on the main
 * thread. Frame-driven calls read phaseTracker.detection: updateViewfinder maps its position from
 * image to view axes and posts the result to the UI thread, and adjustZoom changes the zoom ratio
 * at a limited rate. saveZoom stores the current ratio when the screen is destroyed.
 */
package world.aidd.mentor.scan;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Range;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AsyncStep;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.BoundCameraInfo;
import unnamed.BoundControl;
import unnamed.CallbackRunnable;
import unnamed.Camera2Control;
import unnamed.CameraDetails;
import unnamed.CameraInfoHandle;
import unnamed.CameraInitializer;
import unnamed.CameraLifecycleBinding;
import unnamed.CameraProviders;
import unnamed.CameraRuntime;
import unnamed.CaptureOptionsBuilder;
import unnamed.CaptureRequestKey;
import unnamed.ChainedFuture;
import unnamed.Checks;
import unnamed.ConfigBundles;
import unnamed.ContextHelper;
import unnamed.ControlHandle;
import unnamed.DefaultCallback;
import unnamed.Detection;
import unnamed.DirectExecutors;
import unnamed.DispatchRunnable;
import unnamed.EdgeToEdgeSupport;
import unnamed.FloatBox;
import unnamed.FutureUtils;
import unnamed.InitCallback;
import unnamed.InitStep;
import unnamed.InsetsSupport;
import unnamed.ListenableResult;
import unnamed.PhaseTracker;
import unnamed.RequestOptionsUpdater;
import unnamed.ResultContract;
import unnamed.ResultDispatcher;
import unnamed.ResultLauncher;
import unnamed.ScanCallbacks;
import unnamed.ScanClickListener;
import unnamed.ScanCompanion;
import unnamed.TaggedFunction;
import unnamed.TaggedValue;
import unnamed.TaskRunner2;
import unnamed.ValuePair;
import unnamed.ViewfinderUpdate;
import unnamed.ZoomValues;
import world.aidd.mentor.R;

/**
 * Camera screen with a viewfinder, a torch button and automatic zoom.
 */
public final class ScanActivity extends BaseActivity {
    public PreviewView previewView;
    public TextView hintView;
    public ImageButton torchButton;
    public ViewfinderView viewfinder;

    /**
     * Readers copy this volatile field into a local once, then test and use only that copy, so a
     * concurrent change cannot swap the camera between the null check and its use.
     */
    public volatile CameraLifecycleBinding camera;
    /**
     * Once this is true, adjustZoom leaves the zoom alone.
     */
    public volatile boolean codeAccepted;
    /**
     * When set, updateViewfinder negates the horizontal offset after rotation.
     */
    public volatile boolean mirrored;
    public long lastRejectTime;
    /**
     * Uptime in milliseconds of the last zoom request. adjustZoom waits 450 ms after it.
     */
    public long lastZoomTime;

    /**
     * Counts consecutive frames that have a detection. It goes back to 0 on any frame without one.
     */
    public int frameCounter;
    public int lastAngle;
    /**
     * Runs the zoom-request completion listener. Both executors are shut down in onDestroy.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    /**
     * Registered in the constructor and launched from onCreate when the camera permission is
     * missing. The outcome goes to ScanCallbacks.
     */
    public final ResultLauncher permissionLauncher;
    public final DispatchRunnable frameProcessor = new DispatchRunnable((byte) 14);
    public final PhaseTracker phaseTracker = new PhaseTracker();
    public byte[] lumaBuffer = new byte[0];
    public byte[] chromaBuffer = new byte[0];

    public ScanActivity() {
        this.permissionLauncher = registerForResult(
                new ScanCallbacks(this),
                new ResultContract((byte) 1));
    }

    public volatile boolean flashEnabled;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdgeSupport.enable(this, new BarStyle(new DefaultCallback()), new BarStyle(new DefaultCallback()));
        setContentView(R.layout.activity_scan);
        previewView = findViewById(R.id.scan_preview);
        hintView = findViewById(R.id.scan_hint);
        torchButton = findViewById(R.id.scan_torch);
        viewfinder = findViewById(R.id.scan_viewfinder);
        // One listener class serves the close, settings and torch buttons; the byte tags 0, 1 and
        // 2 tell them apart.
        findViewById(R.id.scan_close).setOnClickListener(new ScanClickListener(this, (byte) 0));
        findViewById(R.id.scan_settings).setOnClickListener(new ScanClickListener(this, (byte) 1));
        torchButton.setOnClickListener(new ScanClickListener(this, (byte) 2));

        View insetsRoot = findViewById(R.id.scan_root);
        InsetsSupport.setOnApplyWindowInsetsListener(insetsRoot, new ScanCallbacks(this));

        // There are three outcomes: no camera hardware shows the blocked text without a settings
        // button, a granted permission starts the camera, and otherwise the permission is
        // requested.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            showBlocked(getString(R.string.scan_no_camera), false);
        } else if (ContextHelper.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public final void onDestroy() {
        // The zoom is saved first, while the camera field may still give a zoom state.
        saveZoom();
        backgroundExecutor.shutdown();
        analysisExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Starts the camera when the permission was granted while the screen
     * showed the blocked state.
     */
    @Override
    public final void onResume() {
        super.onResume();

        View blocked = findViewById(R.id.scan_blocked);
        // A visible blocked view means the camera never started. Hiding it here stops later
        // resumes from starting the camera a second time.
        if (blocked.getVisibility() == View.VISIBLE
                && ContextHelper.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            blocked.setVisibility(View.GONE);
            startCamera();
        }
    }

    public final void saveZoom() {
        CameraLifecycleBinding camera = this.camera;
        CameraInfoHandle info = camera != null
                ? camera.cameraInfo()
                : null;
        // With no bound camera or no zoom value yet, nothing is written and any earlier saved
        // ratio stays.
        if (info == null) {
            return;
        }
        ResultDispatcher zoom = ((BoundCameraInfo) info).details.zoomState();
        ZoomValues state = zoom != null
                ? (ZoomValues) zoom.current()
                : null;
        if (state == null) {
            return;
        }
        // The ratio goes to the private "scan" preferences, and apply writes it in the background.
        SharedPreferences.Editor editor = getSharedPreferences("scan", Context.MODE_PRIVATE).edit();
        editor.putFloat("nebula_zoom", state.ratio());
        editor.apply();
    }

    public final void showBlocked(String message, boolean openable) {
        ((TextView) findViewById(R.id.scan_blocked_text)).setText(message);
        // The settings button only shows when openable is true. The no-camera case in onCreate
        // passes false.
        findViewById(R.id.scan_settings).setVisibility(openable ? View.VISIBLE : View.GONE);
        findViewById(R.id.scan_blocked).setVisibility(View.VISIBLE);
    }

    public final void updateViewfinder(int imageWidth, int imageHeight, int rotationDegrees) {
        Detection detection = phaseTracker.detection;
        if (detection == null) {
            frameCounter = 0;
            return;
        }
        // A detection counts once it is seen in two frames in a row.
        if (++frameCounter < 2) {
            return;
        }
        // Even side of the square scan area and its even margins.
        int side = (int) (Math.min(imageWidth, imageHeight) * 0.8f) / 2 * 2;
        // Integer division halves the spare width and rounds the margin down to even. For 640 and
        // 384 that is 256 / 2 = 128, kept at 128. For 500 and 382 it is 59, which becomes 58.
        float marginX = (imageWidth - side) / 2 / 2 * 2;
        float marginY = (imageHeight - side) / 2 / 2 * 2;
        // The detection's offset from the image centre.
        float rawX = detection.x * side + marginX - imageWidth / 2.0f;
        float rawY = detection.y * side + marginY - imageHeight / 2.0f;
        // Rotated into the view axes.
        ValuePair offset = switch (rotationDegrees) {
            // At 90 degrees the example offset (192, -192) becomes (192, 192). Any angle other
            // than 90, 180 or 270 leaves it unrotated.
            case 90  -> new ValuePair(-rawY,  rawX);
            case 180 -> new ValuePair(-rawX, -rawY);
            case 270 -> new ValuePair( rawY, -rawX);
            default  -> new ValuePair( rawX,  rawY);
        };
        FloatBox offsetX = new FloatBox();
        offsetX.value = ((Number) offset.first).floatValue();
        FloatBox offsetY = new FloatBox();
        offsetY.value = ((Number) offset.second).floatValue();
        if (mirrored) {
            offsetX.value = -offsetX.value;
        }
        // For 90 and 270 the width and height swap, so 640x480 is sent as a 480x640 viewport.
        ValuePair viewport = rotationDegrees % 180 == 0
                ? new ValuePair(imageWidth, imageHeight)
                : new ValuePair(imageHeight, imageWidth);
        int viewportWidth = ((Number) viewport.first).intValue();
        int viewportHeight = ((Number) viewport.second).intValue();
        // The view change is posted to the UI thread, carrying the computed offsets, the detection
        // and the side length.
        runOnUiThread(new ViewfinderUpdate(this, viewportWidth, viewportHeight, offsetX, offsetY, detection, side));
    }

    public final void startCamera() {
        CameraInitializer initializer = CameraProviders.shared.initializer;
        ListenableResult pending;
        // Under the lock, only a caller that finds no pending future builds a runtime. Later
        // callers reuse the same initializer.pending future.
        synchronized (initializer.lock) {
            pending = initializer.pending;
            if (pending == null) {
                CameraRuntime runtime = new CameraRuntime(this, null);
                // The new initialization is chained after initializer.lastTask, so it only starts
                // once that task is done.
                ChainedFuture previous = ChainedFuture.from(initializer.lastTask);
                InitStep step = new InitStep(runtime, (byte) 1);
                ChainedFuture started = FutureUtils.transform(previous,
                        new AsyncStep(step, (byte) 6), DirectExecutors.direct());
                initializer.pending = started;
                InitCallback callback = new InitCallback(initializer, runtime, this, (byte) 10, false);
                started.addListener(new CallbackRunnable(started, callback, (byte) 0), DirectExecutors.direct());
                pending = FutureUtils.nonCancelling(started);
            }
        }
        TaggedFunction function = new TaggedFunction(new DefaultCallback(), (byte) 17);
        ChainedFuture provider = FutureUtils.transform(pending,
                new DispatchRunnable(function, (byte) 0), DirectExecutors.direct());
        // The provider is handled by TaskRunner2 on the main executor, so its work runs on the
        // main thread.
        provider.addListener(new TaskRunner2(this, provider, (byte) 28), ContextHelper.mainExecutor(this));
    }

    /**
     * Zoom changes only when there is a detection, at least 4 history points, 450 ms since the
     * last change, no accepted code and a bound camera.
     */
    public final void adjustZoom() {
        Detection detection = phaseTracker.detection;
        // With no detection the extent is 0, and the next check returns.
        float extent = detection != null ? detection.extent : 0.0f;
        long now = SystemClock.uptimeMillis();

        if (extent <= 0) {
            return;
        }

        int points = 0;
        // The history count is read under phaseTracker's own lock.
        synchronized (phaseTracker.lock) {
            points = phaseTracker.history.count;
        }

        if (points < 4 || now - lastZoomTime < 450) {
            return;
        }
        if (codeAccepted) {
            return;
        }
        CameraLifecycleBinding camera = this.camera;
        if (camera == null) {
            return;
        }
        ZoomValues zoom = (ZoomValues) ((BoundCameraInfo) camera.cameraInfo()).details.zoomState().current();
        if (zoom == null) {
            return;
        }
        float current = zoom.ratio();
        // Automatic zoom never goes past 3x, even if the camera allows more.
        float max = Math.min(zoom.maxRatio(), 3.0f);
        float target;
        // Zoom in while the detection is small, out once it fills most of the frame.
        if (extent < 0.55f && current < max * 0.97f) {
            target = Math.min(max, current * 0.75f / extent);
        } else if (extent > 0.95f && current > 1.05f) {
            target = Math.max(zoom.minRatio(), Math.max(1.0f, current * 0.7f));
        } else {
            return;
        }

        // The time is stamped before the request is sent, so the 450 ms wait counts from now even
        // if the request completes later.
        lastZoomTime = now;
        phaseTracker.reset();
        ControlHandle cameraControl = ((BoundControl) camera.cameraControl()).control;
        // The completion listener runs on backgroundExecutor, not the UI thread.
        cameraControl.setZoomRatio(target).addListener(new TaskRunner2(this, camera, (byte) 29), backgroundExecutor);
    }

    public static ScanCompanion scanBridge;

    /**
     * Any throwable in here is caught, so on any failure the camera keeps its current frame rate
     * range.
     */
    public static void lockFrameRate(final CameraLifecycleBinding camera) {
        try {
            CameraInfoHandle info = camera.cameraInfo().implementation();
            Checks.require("CameraInfo doesn't contain Camera2 implementation.", info instanceof CameraDetails);
            TaggedValue source = ((CameraDetails) info).source;
            Range<Integer>[] ranges = ((CameraDetails) source.value)
                    .characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges == null) {
                return;
            }
            // The range topping out at 30 fps with the highest floor of at least 20.
            Range<Integer> bestRange = null;
            for (final Range<Integer> range : ranges) {
                if (range.getUpper().equals(30) && range.getLower().intValue() >= 20
                        && (bestRange == null || range.getLower().intValue() > bestRange.getLower())) {
                    bestRange = range;
                }
            }
            if (bestRange != null) {
                ControlHandle control = ((BoundControl) camera.cameraControl()).control;
                Checks.require("CameraControl doesn't contain Camera2 implementation.",
                        control instanceof Camera2Control);
                RequestOptionsUpdater options = ((Camera2Control) control).requestOptions;
                CaptureOptionsBuilder builder = CaptureOptionsBuilder.create();
                builder.insert(CaptureRequestKey.optionOf(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
                        bestRange);
                // The chosen range is added to the camera's request options as a target fps range
                // for auto exposure.
                options.add(new TaggedValue(ConfigBundles.from(builder), (byte) 13));
            }
        } catch (Throwable ignored) {
        }
    }
}

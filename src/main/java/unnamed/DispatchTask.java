/*
 * A single Runnable that stands for many small deferred actions: the byte type code picks a branch
 * of run(), which casts target to the class that branch expects and acts on it. The actions
 * include recreating an activity, closing or cancelling camera and future resources, sending app
 * lifecycle events, flushing batched events, running or clearing pending runnables, and loading
 * emoji font metadata. The type and target are fixed at construction, so the same instance repeats
 * the same action each time it runs. A target of the wrong class for its code fails with a
 * ClassCastException, and any code outside 0 to 28 reaches the default branch, which treats target
 * as Finishable.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import world.aidd.mentor.R;
import world.aidd.mentor.scan.ScanActivity;

public final class DispatchTask implements Runnable {
    /**
     * Branch selector for run(); codes 0 through 28 each have their own case, and any other value
     * goes to the default case.
     */
    public final byte type;
    /**
     * Object the chosen branch acts on; its runtime class must match what that case casts it to,
     * or run() throws ClassCastException.
     */
    public final Object target;

    public DispatchTask(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    // Loads the emoji font and hands the metadata repo, or the failure, to the loader's callback.
    private final void buildEmojiMetadata() {
        FontRequestLoader loader = (FontRequestLoader) target;
        // The callback is checked under the loader's lock; if it has already been cleared, nothing
        // is fetched and finish() is not called.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontFetchResult fontInfo = loader.fetchFonts();
            int statusCode = fontInfo.statusCode;
            if (statusCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any status other than 0 is turned into an exception, which the outer catch reports
            // through onFailed.
            if (statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
            }
            MetadataRepo repo;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                // createFromFontInfo takes an array of results, so the single fetched font is
                // wrapped in a one-element array.
                FontFetchResult[] fonts = new FontFetchResult[1];
                fonts[0] = fontInfo;
                Trace.beginSection(Utils.wrapSectionName("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceCompat.instance.createFromFontInfo(loader.context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FileUtil.mapFile(loader.context, fontInfo.uri);
                // Both the mapped font file and the typeface are needed to build the repo; a null
                // from either is reported as a failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new MetadataRepo(typeface, EmojiLoadCallback.createRepo(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was being fetched and parsed.
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            // finish() runs on both the success path and the failure path below.
            loader.finish();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.finish();
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.handler;
                    Method method = ActivityRecreateHelper.method;
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // From API 28 (P) recreate() is used directly with no reflection.
                    if (sdkVersion >= Build.VERSION_CODES.P) {
                        activity.recreate();
                    } else {
                        // Below API 28 the activity is relaunched through reflection; any failure falls back to recreate().
                        l1: {
                            // The reflective path is tried only if at least one stop hook is
                            // present, and on API 26 and 27 (O and O_MR1) only if the relaunch
                            // method was also found; otherwise control reaches the plain
                            // recreate() below.
                            if ((sdkVersion != Build.VERSION_CODES.O && sdkVersion != Build.VERSION_CODES.O_MR1 || method != null) && (ActivityRecreateHelper.primaryStopHook != null || ActivityRecreateHelper.fallbackStopHook != null)) {
                                try {
                                    // Both lookups must succeed; a missing entry breaks out of l1
                                    // to the plain recreate().
                                    Object token = ActivityRecreateHelper.activityThreads.get(activity);
                                    if (token == null) {
                                        break l1;
                                    }
                                    Object manager = ActivityRecreateHelper.activityRecords.get(activity);
                                    if (manager == null) {
                                        break l1;
                                    }

                                    Application application = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    // The lifecycle callbacks are registered and a code 2 task is
                                    // posted with the token before the relaunch, so they are in
                                    // place when the activity is recreated.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new LifecycleTask(callbacks, token, (byte) 2));
                                    
                                    // useLegacy is 1 only on API 26 and 27; for example on SDK 27
                                    // the method is invoked with the token, while on SDK 24 the
                                    // activity calls recreate() itself.
                                    int useLegacy = sdkVersion != Build.VERSION_CODES.O && sdkVersion != Build.VERSION_CODES.O_MR1 ? 0 : 1;

                                    try {
                                        if (useLegacy != 0) {
                                            method.invoke(manager, token, null, null, 0, false, null, null, false, false);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally so the code 3 task with the
                                        // application and callbacks is queued whether or not the
                                        // relaunch throws.
                                        handler.post(new LifecycleTask(application, callbacks, (byte) 3));
                                    }
                                    // Returning here skips the fallback recreate() at the end; a
                                    // throw from this block is swallowed and also ends up at that
                                    // fallback.
                                    return;
                                } catch (Throwable error) {
                                    // Falls through to the plain recreate below.
                                }
                            }
                        }
                        // Reached after a failed precondition, a missing lookup or a caught error.
                        activity.recreate();
                    }
                }
                return;
            }
            case 6: {
                CameraHolderTask holder = (CameraHolderTask) target;
                // The camera is set inactive only in states 4 or 5; any other state makes this a
                // no-op.
                if (holder.camera.state == 4 || holder.camera.state == 5) {
                    holder.camera.setInactive(false);
                }
                return;
            }
            case 5:
                ((CameraAvailabilityTask) target).callback.onCameraAccessPrioritiesChanged();
                break;
            case 21: {
                CameraSession session = (CameraSession) target;
                session.refresh();
                LifecycleCallbacks lifecycle = session.callbacks;
                Set names = session.keys;
                synchronized (lifecycle.lock) {
                    // A null key set means every current binding is detached; otherwise only the
                    // given keys are, and keys no longer in bindings are skipped by containsKey.
                    for (Iterator iterator = (names == null ? lifecycle.bindings.keySet() : names).iterator(); iterator.hasNext();) {
                        UseCaseKey key = (UseCaseKey) iterator.next();
                        if (lifecycle.bindings.containsKey(key)) {
                            lifecycle.detach((CameraLifecycleBinding) lifecycle.bindings.get(key));
                        }
                    }
                }
                return;
            }
            case 12:
                ((ClosableResource) target).close();
                return;
            case 15: {
                CameraStartController controller = (CameraStartController) target;
                // cancelled is set before tryStart() so that call sees the flag.
                controller.cancelled = true;
                controller.tryStart();
                return;
            }
            case 23: {
                AppLifecycleOwner owner = (AppLifecycleOwner) target;
                LifecycleRegistry registry = owner.lifecycleRegistry;
                // Order matters: ON_PAUSE is sent before ON_STOP. Stop is only sent once the pause
                // step has run and startedCount is 0.
                if (owner.resumedCount == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                // Example: with resumedCount 0 and startedCount 0 one run sends ON_PAUSE then
                // ON_STOP; with resumedCount 1 and startedCount 0, ON_STOP is sent only if
                // pauseSent was set by an earlier run.
                if (owner.startedCount == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 24: {
                TextView hintView = ((ScanActivity) target).hintView;
                // A null hint view is reported as an uninitialized "hint" property instead of
                // setting the text.
                if (hintView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hint");
                    throw null;
                }
                hintView.setText(R.string.scan_hint);
                return;
            }
            case 9:
                // Listeners are visited in the set's insertion order, and each is passed itself to
                // dispatch.
                for (Listener listener : (LinkedHashSet<Listener>) target) {
                    // getClass() makes a null element fail here with a NullPointerException.
                    listener.getClass();
                    listener.dispatch(listener);
                }
                return;
            case 8: {
                EventBatcher batcher = (EventBatcher) target;
                synchronized (batcher.lock) {
                    // An empty batch is not flushed.
                    if (!batcher.events.isEmpty()) {
                        try {
                            batcher.flush(batcher.events);
                        } finally {
                            // The batch is cleared in finally, so events are dropped even when
                            // flush throws and are not sent again on the next run.
                            batcher.events.clear();
                        }
                    }
                }
                return;
            }
            case 2:
                ((CameraDevice) target).close();
                return;
            case 18:
                ((ScheduledFuture) target).cancel(true);
                return;
            case 1:
                CaptureSession session = (CaptureSession) target;
                ResultCallback2 completer = session.completer;
                // The completer gets a single null result and is then cleared, so running this
                // task again does nothing.
                if (completer != null) {
                    completer.onResult(null);
                    session.completer = null;
                    return;
                }
                return;
            case 19:
                ((ResultCallback2) target).onResult(null);
                return;
            case 11:
                CameraUtil.closeQuietly((CameraUtil) target);
                return;
            case 14:
                ((FutureHolder) target).cancel(true);
                return;
            case 13: {
                PendingLoader loader = (PendingLoader) target;
                loader.cancelled = true;
                loader.startLoading();
                return;
            }
            case 20: {
                CameraController controller = (CameraController) target;
                synchronized (controller.lock) {
                    // Done under the controller lock: pending is cleared, and a waiting image, if
                    // any, is taken out of the controller before being processed.
                    controller.pending = null;
                    ImageProxy pendingImage = controller.pendingImage;
                    if (pendingImage != null) {
                        controller.pendingImage = null;
                        controller.processImage(pendingImage);
                    }
                }
                return;
            }
            case 7: {
                CameraRetryTask retry = (CameraRetryTask) target;
                // A retry happens only when the controller is in state 10.
                if (retry.controller.state == 10) {
                    retry.controller.retry();
                }
                return;
            }
            case 3: {
                CameraStateTask task = (CameraStateTask) target;
                // A cancelled task does nothing; otherwise the state 7 or 8 check is logged and
                // the camera is set active when the controller reports open, inactive when it does
                // not.
                if (!task.cancelled) {
                    Utils.logState(null, task.controller.camera.state == 8 || task.controller.camera.state == 7);
                    boolean isOpen = task.controller.isOpen();
                    CameraInternal camera = task.controller.camera;
                    if (isOpen) {
                        camera.setActive(true);
                    } else {
                        camera.setInactive(true);
                    }
                }
                return;
            }
            case 27:
                ((Recyclable) target).recycle();
                return;
            case 10: {
                PendingRunnable pending = (PendingRunnable) target;
                Runnable runnable = pending.task;
                // The stored runnable is cleared only after it returns, so if it throws it stays
                // set and runs again on the next run.
                if (runnable != null) {
                    runnable.run();
                    pending.task = null;
                    return;
                }
                return;
            }
            case 16:
                AbstractMap map = (UseCaseMap) ((LifecycleCallbacks) target).useCaseMap;
                // A null map is skipped; otherwise every value is disposed, and the map itself is
                // left as it is.
                if (map != null) {
                    for (Disposable disposable : (Collection<Disposable>) map.values()) {
                        disposable.dispose();
                    }
                    return;
                }
                return;
            case 26:
                AbstractMap map2 = (UseCaseMap) ((JsBridge) target).payload;
                // Same disposal as code 16, reading the map from the bridge's payload.
                if (map2 != null) {
                    for (Disposable disposable : (Collection<Disposable>) map2.values()) {
                        disposable.dispose();
                    }
                    return;
                }
                return;
            case 22:
                ((Stoppable) target).stop();
                return;
            case 4: {
                Runnable runnable = (Runnable) target;
                // Lower values mean higher priority, so -3 runs the wrapped runnable above the
                // default of 0; the priority stays on this thread after the runnable returns.
                android.os.Process.setThreadPriority(-3);
                runnable.run();
                return;
            }
            case 17:
                buildEmojiMetadata();
                return;
            case 25: {
                ViewFadeTask fade = (ViewFadeTask) target;
                // The view is hidden and the overlay restored to full opacity, 1.0.
                fade.view.setVisibility(View.GONE);
                fade.overlay.setAlpha(1.0f);
                return;
            }
            case 28: {
                ((SwipeRefreshLayout) target).l();
                return;
            }
            default:
                ((Finishable) target).finish();
                return;
        }
    }
}

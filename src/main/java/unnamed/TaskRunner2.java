/*
 * Dispatches one of many small camera, update and UI tasks chosen by a kind byte, casting the two
 * untyped arguments to the types that branch expects. Kinds 0 to 28 each have a branch, and every
 * other value runs the default branch, which runs the scanner's frame processor and refocuses.
 * Several branches hand results onward, such as the update download posting its JSON outcome to
 * the update checker's handler. Any throwable escaping a branch is rethrown unchanged through
 * rethrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import world.aidd.mentor.R;
import world.aidd.mentor.scan.ScanActivity;

public final class TaskRunner2 implements Runnable {
  /**
   * Selects the branch in run. Arguments that do not match the chosen kind fail with a
   * ClassCastException at the first cast.
   */
  public final byte kind;

  public final Object arg1;

  public final Object arg2;

  /**
   * Argument order is (arg1, arg2, kind), and the kind fixes what each argument must be; for
   * example, kind 3 takes a CaptureControl and then a CameraStateListener.
   */
  public TaskRunner2(Object arg1, Object arg2, byte kind) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  @Override
  public final void run() {
    // Checked exceptions thrown by the tasks are passed on unchanged.
    try {
      switch (kind) {
        case 0: {
          ReceiverPayload payload = (ReceiverPayload) arg1;
          ((ItemReceiver) arg2).receive(payload);
          return;
        }
        case 1: {
          TaskGuard guard = (TaskGuard) arg1;
          Runnable runnable = (Runnable) arg2;
          // onFinished runs in finally, so the guard is released even when the runnable throws;
          // that throwable then reaches the outer catch and is rethrown.
          try {
            runnable.run();
          } finally {
            guard.onFinished();
          }
          return;
        }
        case 2: {
          UpdateChecker updateChecker = (UpdateChecker) arg1;
          UpdateInfo info = (UpdateInfo) arg2;
          File file = updateChecker.apkFileFor(info);
          Object outcome = null;
          try {
            // Length and SHA-256 are checked against the update info before verifyApk, and
            // downloaded is set only after all checks pass. Any throwable in these steps,
            // including the mismatch thrown here, becomes a FailedResult.
            updateChecker.downloadApk(info, file);
            if (file.length() != info.size || !UpdateChecker.sha256Hex(file).equals(info.sha256)) {
              throw new IllegalStateException("downloaded file does not match update.json");
            }
            updateChecker.verifyApk(info, file);
            updateChecker.downloaded = file;
            outcome = UpdateChecker.putUpdateInfo(new JSONObject().put("state", "ready"), info);
          } catch (Throwable th) {
            outcome = new FailedResult(th);
          }
          Throwable failure = null;
          // Unwraps the FailedResult so both paths meet at one failure check.
          if (outcome instanceof FailedResult) {
            failure = ((FailedResult) outcome).exception;
          }
          // On failure the partial file is deleted and the outcome becomes an available state with
          // a retry message, so the posted state falls back from ready. JSON errors on this path
          // are not caught here.
          if (failure != null) {
            Log.w("MentorUpdater", "Update download failed", failure);
            file.delete();
            outcome = UpdateChecker.putUpdateInfo(new JSONObject().put("state", "available").put("message", "下载没有完成，请检查网络后重试"), info);
          }
          // The outcome, either ready or available, goes to the checker's mainHandler inside a
          // kind-1 TaskRunner.
          updateChecker.mainHandler.post(new TaskRunner(updateChecker, (JSONObject) outcome, info, (byte) 1));
          return;
        }
        case 3: {
          CaptureControl control = (CaptureControl) arg1;
          CameraStateListener listener = (CameraStateListener) arg2;
          // Removes the listener from both the listener collection and its executor map, so the
          // two stay in step.
          ListenerRegistry registry = control.listenerRegistry;
          registry.listeners.remove(listener);
          registry.listenerExecutors.remove(listener);
          return;
        }
        case 4: {
          RequestListener requestListener = (RequestListener) arg1;
          TotalCaptureResult totalCaptureResult = (TotalCaptureResult) arg2;
          // Matches are collected first and removed afterwards, because removing from
          // pendingMatchers while iterating it would break the iteration for standard sets. Each
          // matcher is dropped once a result satisfies it.
          HashSet matched = new HashSet();
          Set pendingMatchers = requestListener.pendingMatchers;
          Iterator it = pendingMatchers.iterator();
          while (it.hasNext()) {
            ResultMatcher matcher = (ResultMatcher) it.next();
            if (matcher.matches(totalCaptureResult)) {
              matched.add(matcher);
            }
          }
          if (!matched.isEmpty()) {
            pendingMatchers.removeAll(matched);
          }
          return;
        }
        case 5:
          ((StateObserver) arg1).onUpdate((StateUpdate) arg2);
          return;
        case 6:
          ((Surface) arg1).release();
          ((SurfaceTexture) arg2).release();
          return;
        case 7: {
          CameraCore core = (CameraCore) arg1;
          String useCaseId = (String) arg2;
          // An unknown id only skips the state update, and applyUseCaseChanges still runs. A known
          // state is dropped from the map only when it is both inactive and not attached.
          core.log("Use case " + useCaseId + " INACTIVE", null);
          Map statesById = core.useCaseStates.statesById;
          if (statesById.containsKey(useCaseId)) {
            UseCaseState state = (UseCaseState) statesById.get(useCaseId);
            state.active = false;
            if (!state.attached) {
              statesById.remove(useCaseId);
            }
          }
          core.applyUseCaseChanges();
          return;
        }
        case 8: {
          CameraPresenceSource presenceSource = (CameraPresenceSource) arg1;
          ResultCallback2 resultCallback2 = (ResultCallback2) arg2;
          try {
            // Each camera id becomes its own single-element group, so three ids yield three
            // groups.
            String[] cameraIds = ((CameraIdSource) presenceSource.cameraIdSource).getCameraIds();
            ArrayList groups = new ArrayList(cameraIds.length);
            for (String id : cameraIds) {
              ArrayBackedList idList = new ArrayBackedList(new String[]{id}, true);
              groups.add(new CameraIdGroup(new ArrayList(idList), null));
            }
            Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: " + CollectionUtils.joinToString(groups, null, null, 63));
            // On success the groups are published with a null error before onSuccess. On
            // CameraAccessFailure, the wrapping CameraListException is published with null groups
            // and passed to onFailure. Other exceptions are not caught here.
            presenceSource.publish(groups, null);
            resultCallback2.onSuccess(groups);
            return;
          } catch (CameraAccessFailure e) {
            Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e);
            CameraListException listException = new CameraListException(e);
            presenceSource.publish(null, listException);
            resultCallback2.onFailure(listException);
            return;
          }
        }
        case 9: {
          CameraEntry entry = (CameraEntry) arg1;
          ResultSink resultSink = (ResultSink) arg2;
          entry.getInfo().getStateSource().removeObserver(resultSink);
          return;
        }
        case 10: {
          RequestHolder requestHolder = (RequestHolder) arg1;
          PendingRequest request = (PendingRequest) arg2;
          requestHolder.getTarget().submit(request);
          return;
        }
        case 11: {
          CameraRegistry registry = (CameraRegistry) arg1;
          CameraEntry entry = (CameraEntry) arg2;
          // The empty check runs under the same lock as the removal, so only the removal that
          // empties the set completes the release.
          synchronized (registry.lock) {
            registry.cameras.remove(entry);
            if (registry.cameras.isEmpty()) {
              // getClass() only throws NullPointerException when no completer is set. After
              // completion, both the completer and the future are cleared.
              registry.releaseCompleter.getClass();
              registry.releaseCompleter.complete(null);
              registry.releaseCompleter = null;
              registry.releaseFuture = null;
            }
          }
          return;
        }
        case 12: {
          CameraRuntime runtime = (CameraRuntime) arg1;
          ResultCallback2 callback = (ResultCallback2) arg2;
          CaptureCoordinator coordinator = runtime.captureCoordinator;
          RequestQueue queue = coordinator.requestQueue;
          // Clears queued entries, listeners, callbacks and results and marks the queue inactive
          // in one locked step.
          synchronized (queue.lock) {
            queue.entries.clear();
            queue.listeners.clear();
            queue.callbacks.clear();
            queue.results.clear();
            queue.active = false;
          }
          coordinator.sessionTracker.reset();
          // Executor shutdown and thread quit happen only when a handler thread exists, and
          // shutdown only for a LockedExecutor not already shut down. onSuccess(null) is reported
          // either way.
          if (runtime.handlerThread != null) {
            Executor executor = runtime.executor;
            if (executor instanceof LockedExecutor) {
              LockedExecutor lockedExecutor = (LockedExecutor) executor;
              synchronized (lockedExecutor.lock) {
                if (!lockedExecutor.delegate.isShutdown()) {
                  lockedExecutor.delegate.shutdown();
                }
              }
            }
            runtime.handlerThread.quit();
          }
          callback.onSuccess(null);
          return;
        }
        case 13: {
          CompletionForwarder forwarder = (CompletionForwarder) arg1;
          ResultValue value = (ResultValue) arg2;
          forwarder.target.addCallback(new ForwardingCallback(value, forwarder));
          return;
        }
        case 14: {
          CameraSessionHolder holder = (CameraSessionHolder) arg1;
          OutputTarget target = (OutputTarget) arg2;
          // Obtains the output surface on the GL executor with a kind-1 SurfaceCallback, registers
          // it with the renderer, and records the target-to-surface pair.
          Surface surface = target.getSurface(holder.glExecutor, new SurfaceCallback(holder, target, (byte) 1));
          holder.renderer.registerSurface(surface);
          holder.outputSurfaces.put(target, surface);
          return;
        }
        case 15: {
          CameraSessionHolder holder = (CameraSessionHolder) arg1;
          FrameRequest request = (FrameRequest) arg2;
          holder.surfaceRequestCount++;
          GlRenderer renderer = holder.renderer;
          // The initialization and GL-thread checks come before textureId is read, because the new
          // SurfaceTexture is bound to the renderer's texture.
          GlChecks.checkInitialized(renderer.initFlag, true);
          GlChecks.checkThread(renderer.glThread);
          int textureId = renderer.textureId;
          SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
          Size size = request.resolution;
          // The producer buffer takes the request's resolution, for example 1920x1080.
          surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
          Surface surface = new Surface(surfaceTexture);
          GlExecutor glExecutor = holder.glExecutor;
          request.setUpdateListener(glExecutor, new RequestCallback(holder, request, (byte) 2));
          request.provideSurface(surface, glExecutor, new SurfaceReleaser(holder, request, surfaceTexture, surface));
          // Frame-available events arrive on glHandler with holder as the listener, set only after
          // the surface has been provided.
          surfaceTexture.setOnFrameAvailableListener(holder, holder.glHandler);
          return;
        }
        case 16: {
          ManagedSurface managedSurface = (ManagedSurface) arg1;
          String stackTrace = (String) arg2;
          try {
            // get() blocks this thread until the surface terminates. Normal termination decrements
            // the active count and logs it with the total.
            managedSurface.terminationFuture.get();
            managedSurface.printState(ManagedSurface.ACTIVE_COUNT.decrementAndGet(), "Surface terminated", ManagedSurface.TOTAL_COUNT.get());
          } catch (Exception e) {
            // Any exception from the future is logged with the stack trace passed as arg2 and
            // rethrown as IllegalArgumentException; closed and useCount are read under the surface
            // lock.
            CameraLog.warn("DeferrableSurface", "Unexpected surface termination for " + managedSurface + "\nStack Trace:\n" + stackTrace);
            synchronized (managedSurface.lock) {
              throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", managedSurface, managedSurface.closed, managedSurface.useCount), e);
            }
          }
          return;
        }
        case 17: {
          CameraStartController controller = (CameraStartController) arg1;
          FrameRequest request = (FrameRequest) arg2;
          controller.surfaceRequestCount++;
          DualGlRenderer renderer = controller.renderer;
          boolean primary = request.primary;
          Size size = request.resolution;
          GlChecks.checkInitialized(renderer.initFlag, true);
          GlChecks.checkThread(renderer.glThread);
          // Primary requests bind to the primary texture and all others to the secondary one.
          int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
          SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
          surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
          Surface surface = new Surface(surfaceTexture);
          request.provideSurface(surface, controller.glExecutor, new TextureReleaser(controller, surfaceTexture, surface));
          // Only the secondary texture gets a frame-available listener; the primary one is just
          // stored.
          if (primary) {
            controller.primaryTexture = surfaceTexture;
          } else {
            controller.secondaryTexture = surfaceTexture;
            surfaceTexture.setOnFrameAvailableListener(controller, controller.glHandler);
          }
          return;
        }
        case 18: {
          CameraStartController controller = (CameraStartController) arg1;
          OutputTarget target = (OutputTarget) arg2;
          // Same steps as kind 14, but on the start controller with a kind-2 SurfaceCallback.
          Surface surface = target.getSurface(controller.glExecutor, new SurfaceCallback(controller, target, (byte) 2));
          controller.renderer.registerSurface(surface);
          controller.outputSurfaces.put(target, surface);
          return;
        }
        case 19: {
          CaptureRequestBuilder captureRequestBuilder = (CaptureRequestBuilder) arg1;
          CaptureRequestBuilder captureRequestBuilder2 = (CaptureRequestBuilder) arg2;
          captureRequestBuilder.release();
          // The second builder may be null, while the first is released unconditionally.
          if (captureRequestBuilder2 != null) {
            captureRequestBuilder2.release();
          }
          return;
        }
        case 20: {
          MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper) arg1;
          SessionSetup setup = (SessionSetup) arg2;
          // A null wrapper leaves the set empty, and getClass on the callback throws only when the
          // callback is null.
          HashSet hashSet3 = new HashSet();
          if (multiTypeWrapper != null) {
            hashSet3.addAll((LinkedHashSet) multiTypeWrapper.value);
          }
          ((SetupCallback) setup.setupCallback).getClass();
          return;
        }
        case 21: {
          ResultBinder binder = (ResultBinder) arg1;
          ResultListener listener = (ResultListener) arg2;
          ((ListenerHost) binder.listenerHost).removeListener(listener);
          return;
        }
        case 22: {
          ResultListener resultListener = (ResultListener) arg1;
          ValueHolder valueHolder = (ValueHolder) arg2;
          // Values are delivered only while the listener's active flag is set, so anything
          // arriving after it clears is dropped; getClass throws if valueHolder is null.
          if (resultListener.active.get()) {
            valueHolder.getClass();
            resultListener.receiver.deliver(valueHolder.value);
          }
          return;
        }
        case 23: {
          SourceMediator mediator = (SourceMediator) arg1;
          ResultDispatcher resultDispatcher = (ResultDispatcher) arg2;
          ObserverRelay relay = new ObserverRelay(mediator, (byte) 2);
          SourceObserver observer = new SourceObserver(relay);
          SourceEntry newEntry = new SourceEntry(resultDispatcher, observer);
          // Inlines a put-if-absent on SafeIterableMap: an existing entry for the dispatcher is
          // kept, otherwise a new entry is appended at the tail.
          SafeIterableMap safeIterableMap = mediator.sources;
          LinkedEntry found = safeIterableMap.find(resultDispatcher);
          Object existing = null;
          if (found != null) {
            existing = found.value;
          } else {
            LinkedEntry added = new LinkedEntry(resultDispatcher, newEntry);
            safeIterableMap.size++;
            LinkedEntry last = safeIterableMap.tail;
            // An empty map has no tail, so the new entry becomes both head and tail; otherwise it
            // is linked after the old tail.
            if (last == null) {
              safeIterableMap.head = added;
              safeIterableMap.tail = added;
            } else {
              last.next = added;
              added.previous = last;
              safeIterableMap.tail = added;
            }
          }
          SourceEntry previousEntry = (SourceEntry) existing;
          // Only a newly added source is subscribed right away, and only while the mediator has at
          // least one active observer.
          if (previousEntry != null && previousEntry.observer != observer) {
            Checks.reportError("This source was already added with the different observer");
          } else if (previousEntry == null && mediator.activeObservers > 0) {
            resultDispatcher.addObserver(newEntry);
          }
          return;
        }
        case 24: {
          ReceiverEvent event = (ReceiverEvent) arg1;
          ((ItemReceiver) arg2).receive(event);
          return;
        }
        case 25:
          ((SurfaceRequestSink) arg1).handleRequest((FrameRequest) arg2);
          return;
        case 26: {
          DispatchRunnable dispatchRunnable = (DispatchRunnable) arg1;
          FrameRequest request = (FrameRequest) arg2;
          ((PreviewView) dispatchRunnable.target).mSurfaceProvider.onSurfaceRequested(request);
          return;
        }
        case 27:
          ((FontCallback) arg1).onFontLoaded((Typeface) arg2);
          return;
        case 28: {
          ScanActivity scanActivity = (ScanActivity) arg1;
          ProviderFuture providerFuture = (ProviderFuture) arg2;
          Object result = null;
          try {
            // get() blocks until the provider is ready. Any throwable becomes a FailedResult and
            // is then treated as a missing provider.
            result = (CameraProviderRef) providerFuture.get();
          } catch (Throwable e) {
            result = new FailedResult(e);
          }
          CameraProviderRef provider = (CameraProviderRef) (result instanceof FailedResult ? null : result);
          // Without a provider, the no-camera message is shown and nothing is bound.
          if (provider == null) {
            scanActivity.showBlocked(scanActivity.getString(R.string.scan_no_camera), false);
            return;
          }
          SchemaBuilder schemaBuilder = new SchemaBuilder((byte) 5);
          // The preview config is a copy of the builder's options and is validated before
          // PreviewUseCase is built.
          ConfigHolder configHolder = new ConfigHolder(CaptureConfigBundle.copyOf(schemaBuilder.options));
          Options.checkOptions(configHolder);
          PreviewUseCase preview = new PreviewUseCase(configHolder);
          preview.surfaceProviderExecutor = PreviewUseCase.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
          PreviewView previewView = scanActivity.previewView;
          if (previewView == null) {
            PropertyChecks.failUninitialized("preview");
            throw null;
          }
          preview.setSurfaceProvider(previewView.getSurfaceProvider());
          AspectMode aspectMode = AspectMode.DEFAULT;
          // Analysis requests a 1920x1080 mode through the resolution selector.
          Mode mode = new Mode(new Size(1920, 1080));
          Transform transform = new Transform(aspectMode, mode);
          SchemaBuilder schemaBuilder2 = new SchemaBuilder((byte) 3);
          schemaBuilder2.options.put(Options.RESOLUTION_SELECTOR, transform);
          schemaBuilder2.options.put(AnalysisConfig.STRATEGY_OPTION, 0);
          AnalysisConfig analysisConfig = new AnalysisConfig(CaptureConfigBundle.copyOf(schemaBuilder2.options));
          Options.checkOptions(analysisConfig);
          AnalysisUseCase analysis = new AnalysisUseCase(analysisConfig);
          ExecutorService executorService = scanActivity.backgroundExecutor;
          FrameAnalyzer analyzer = new FrameAnalyzer(scanActivity);
          // Under the analysis lock, an existing processor gets the new callback and executor
          // under its own lock. activate runs only when no analyzer was set before, so replacing
          // an analyzer does not activate again.
          synchronized (analysis.lock) {
            AnalysisProcessor processor = analysis.processor;
            if (processor != null) {
              EditorCallback editorCallback = new EditorCallback(analyzer, (byte) 4);
              synchronized (processor.lock) {
                processor.callback = editorCallback;
                processor.executor = executorService;
              }
            }
            if (analysis.analyzer == null) {
              analysis.activate();
            }
            analysis.executor = executorService;
            analysis.analyzer = analyzer;
          }
          LensFilter preferred = LensFilter.PREFERRED;
          LifecycleManager lifecycleManager = provider.lifecycleManager;
          // Probes for a camera matching PREFERRED: if select throws IllegalArgumentException,
          // none matches and hasPreferredCamera stays false. The trace section closes in finally
          // either way.
          Trace.beginSection(TraceNames.sectionName("CX:hasCamera"));
          boolean hasPreferredCamera = false;
          try {
            CameraRuntime camera = lifecycleManager.cameraRuntime;
            preferred.select(camera.cameraRepository.getCameras());
            hasPreferredCamera = true;
          } catch (IllegalArgumentException ignored) {
          } finally {
            Trace.endSection();
          }
          // Output is mirrored only when the fallback selector is used.
          scanActivity.mirrored = !hasPreferredCamera;
          LensFilter selector = hasPreferredCamera ? LensFilter.PREFERRED : LensFilter.FALLBACK;
          try {
            // Existing bindings are cleared first, so only this preview and analysis stay bound.
            provider.lifecycleManager.clearBindings();
            CameraLifecycleBinding binding = provider.bind(scanActivity, selector, preview, analysis);
            scanActivity.camera = binding;
            View view = scanActivity.torchButton;
            if (view == null) {
              PropertyChecks.failUninitialized("torch");
              throw null;
            }
            // The torch button shows only with a flash unit.
            view.setVisibility(((CameraInfoImpl) binding.getCameraInfo()).flashInfo.hasFlash() ? View.VISIBLE : View.GONE);
            ScanActivity.lockFrameRate(binding);
            // Saved zoom defaults to 1.0 and is applied only above 1.05, capped at 3.0: a saved
            // 4.2 becomes 3.0, and a saved 1.03 is ignored.
            float savedZoom = scanActivity.getSharedPreferences("scan", Context.MODE_PRIVATE).getFloat("nebula_zoom", 1.0f);
            if (savedZoom > 1.05f) {
              CameraControls controls = binding.getCameraControl();
              if (savedZoom > 3.0f) {
                savedZoom = 3.0f;
              }
              ((CameraControlsImpl) controls).setZoom(savedZoom);
            }
          } catch (Exception e) {
            // Any exception while binding or configuring shows the no-camera message instead.
            scanActivity.showBlocked(scanActivity.getString(R.string.scan_no_camera), false);
          }
          return;
        }
        // Handles kinds other than 0 to 28: runs the frame processor, then requests focus at the
        // normalized centre (0.5, 0.5) with no anchor. Any throwable from the focus request is
        // swallowed, and the task ends normally.
        default: {
          ScanActivity scanActivity = (ScanActivity) arg1;
          BoundCamera boundCamera = (BoundCamera) arg2;
          scanActivity.frameProcessor.run();
          PointF center = new PointF(0.5F, 0.5F);
          FocusPoint point = new FocusPoint();
          point.x = center.x;
          point.y = center.y;
          point.anchor = null;
          try {
            CameraControls controls = boundCamera.getControls();
            FocusAction builder = new FocusAction(point);
            controls.startFocus(new FocusAction(builder));
          } catch (Throwable ignored) {
          }
          return;
        }
      }
    } catch (Throwable undeclared) {
      // Errors and checked exceptions alike leave run unchanged, since rethrow throws the original
      // object.
      throw rethrow(undeclared);
    }
  }

  /**
   * T is inferred as RuntimeException at the call site and the cast is erased, so th is thrown as
   * is without being declared. The return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    throw (T) th;
  }
}

/*
 * Packs a deferred action into one Runnable. A constructor stores a task code and up to three
 * untyped arguments, and run() switches on the code, casts the arguments to the types that branch
 * expects, and performs the action. The actions include delivering a result or error to a sink,
 * posting an update-ready notification, registering camera listeners, submitting capture configs,
 * starting focus and metering, loading emoji fonts, swapping result listeners, sending a QR login
 * request and passing its answer to a JS bridge, and handing a surface request to a SurfaceView.
 * Callers must pair each code with arguments in the order its branch casts them, because a
 * mismatch only fails at the cast inside run(). Any Throwable from a branch leaves run()
 * unchanged, whether checked or not.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;

import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;

/**
 * Runnable that performs one of several small deferred tasks; taskType selects the task
 * and first, second and third hold its arguments.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 16 have their own branches, and every other value
     * falls through to the default zoom branch.
     */
    public final byte taskType;
    /**
     * Arguments of the chosen task, cast in run() to the types its branch expects. Their meaning
     * and order differ for each code, so nothing here is typed.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor. The caller picks the code and must order the arguments as the matching
     * branch casts them; for example, code 12 takes an activity, a call id and a login response,
     * in that order.
     */
    public TaskRunner(Object first, Object second, Object third, byte taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Shortcut for code 5: the task submits the config to the holder's session and reports the
     * outcome to the callback.
     */
    public TaskRunner(CameraSessionHolder cameraSessionHolder, CaptureConfig captureConfig, ResultCallback2 resultCallback2) {
        this.taskType = 5;
        this.first = cameraSessionHolder;
        this.second = captureConfig;
        this.third = resultCallback2;
    }

    /**
     * Shortcut for code 7, the same submit-and-report task as code 5 but run against a start
     * controller's session.
     */
    public TaskRunner(CameraStartController cameraStartController, CaptureConfig captureConfig, ResultCallback2 resultCallback2) {
        this.taskType = 7;
        this.first = cameraStartController;
        this.second = captureConfig;
        this.third = resultCallback2;
    }

    @Override
    public final void run() {
        // One try wraps every branch, so any Throwable, including the checked ones from the HTTP
        // branch, leaves run() through sneakyThrow without being wrapped.
        try {
            // i and found are used only by the tag search in case 4.
            int i = 0;
            Object found = null;
            switch (this.taskType) {
                // Delivers a finished result. A null throwable means success, so the list goes to
                // onSuccess; otherwise onError gets the throwable and the list is ignored.
                case 0: {
                    Throwable th = (Throwable) this.first;
                    ExecutorPair executorPair = (ExecutorPair) this.second;
                    List list = (List) this.third;
                    if (th == null) {
                        executorPair.sink.onSuccess(list);
                        break;
                    } else {
                        executorPair.sink.onError(th);
                        return;
                    }
                }
                // Runs after an update check. It clears the busy flag and reports the manifest. It
                // then posts a notification only when an update has been downloaded,
                // foregroundCheck reads false, and notifications may be shown.
                case 1: {
                    UpdateChecker updateChecker = (UpdateChecker) this.first;
                    JSONObject manifest = (JSONObject) this.second;
                    UpdateInfo updateInfo = (UpdateInfo) this.third;
                    updateChecker.busy = false;
                    updateChecker.reportState(manifest, true);
                    if (updateChecker.downloaded != null && !(Boolean) updateChecker.foregroundCheck.get()) {
                        Context context = updateChecker.activity;
                        NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(context);
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                        // devices skip the check.
                        if (notificationManagerWrapper.manager.areNotificationsEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                || PermissionHelper.checkPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)) {
                            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                            String channelName = context.getString(R.string.channel_updates);
                            // Creating a channel whose id already exists does not duplicate it, so
                            // this line can run on every finished check.
                            notificationManager.createNotificationChannel(new NotificationChannel("updates", channelName, NotificationManager.IMPORTANCE_DEFAULT));
                            // SINGLE_TOP reuses MainActivity if it is already on top instead of
                            // stacking a second copy. FLAG_IMMUTABLE is required for
                            // PendingIntents from API 31. FLAG_UPDATE_CURRENT refreshes an
                            // existing matching PendingIntent.
                            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "updates");
                            notificationBuilder.notification.icon = R.drawable.ic_stat_mentor;
                            // The title is formatted with the version string of the downloaded
                            // update.
                            notificationBuilder.contentTitle = NotificationBuilder.limitText(context.getString(R.string.update_ready_title, updateInfo.version));
                            notificationBuilder.contentText = NotificationBuilder.limitText(context.getString(R.string.update_ready_text));
                            notificationBuilder.contentIntent = contentIntent;
                            // Auto-cancel removes the notification once the user taps it.
                            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                            Notification notification = notificationBuilder.build();
                            try {
                                // Because the id 7301 is fixed, a later update notification
                                // replaces this one instead of adding a second.
                                notificationManagerWrapper.notify(7301, notification);
                            } catch (Throwable ignored) {
                                // A failed notification is ignored.
                            }
                        }
                    }
                    return;
                }
                // Registers a camera state listener. The listener goes into the registry's
                // listeners, and the executor is stored keyed by that listener, so both must be
                // updated together.
                case 2: {
                    CameraController cameraController = (CameraController) this.first;
                    Executor executor = (Executor) this.second;
                    CameraStateListener cameraStateListener = (CameraStateListener) this.third;
                    ListenerRegistry listenerRegistry = cameraController.listenerRegistry;
                    listenerRegistry.listeners.add(cameraStateListener);
                    listenerRegistry.executors.put(cameraStateListener, executor);
                    return;
                }
                // Forwards a session's surface-prepared event, with its session and surface, to
                // the held callback.
                case 3: {
                    SurfaceCallbackHolder surfaceCallbackHolder = (SurfaceCallbackHolder) this.first;
                    CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                    Surface surface = (Surface) this.third;
                    surfaceCallbackHolder.callback.onSurfacePrepared(cameraCaptureSession, surface);
                    break;
                }
                // Finds the first holder whose tag equals the given tag and removes the sink from
                // that holder's dispatcher. No match, a holder without a dispatcher, or an
                // IllegalArgumentException from the lookup or unregister all end the task quietly.
                case 4: {
                    ArrayList holders = (ArrayList) this.first;
                    ResultSink resultSink = (ResultSink) this.second;
                    String tag = (String) this.third;
                    try {
                        // The search stops at the first holder whose tag matches the given tag.
                        int size = holders.size();
                        while (i < size) {
                            Object candidate = holders.get(i);
                            i++;
                            if (LangUtils.areEqual(((RequestHolder) candidate).getTag(), tag)) {
                                found = candidate;
                                break;
                            }
                        }
                        RequestHolder requestHolder = (RequestHolder) found;
                        if (requestHolder != null) {
                            ResultDispatcher dispatcher = requestHolder.getDispatcher();
                            if (dispatcher != null) {
                                dispatcher.unregister(resultSink);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (IllegalArgumentException ignored) {
                        return;
                    }
                }
                // Submits the capture config. onSuccess receives null because there is no value to
                // return. Only RuntimeExceptions are turned into onFailure; other throwables
                // escape run().
                case 5: {
                    CameraSessionHolder cameraSessionHolder = (CameraSessionHolder) this.first;
                    CaptureConfig captureConfig = (CaptureConfig) this.second;
                    ResultCallback2 callback = (ResultCallback2) this.third;
                    try {
                        cameraSessionHolder.session.submit(captureConfig);
                        callback.onSuccess(null);
                        break;
                    } catch (RuntimeException e) {
                        callback.onFailure(e);
                        return;
                    }
                }
                // Runs exactly one of the two runnables, chosen by the holder's ready flag as read
                // at the moment this task runs, not when it was created.
                case 6: {
                    CameraSessionHolder cameraSessionHolder = (CameraSessionHolder) this.first;
                    Runnable ifReady = (Runnable) this.second;
                    Runnable ifNotReady = (Runnable) this.third;
                    if (cameraSessionHolder.ready) {
                        ifReady.run();
                    } else {
                        ifNotReady.run();
                    }
                    break;
                }
                // Same as case 5, but the config goes to the start controller's session.
                case 7: {
                    CameraStartController cameraStartController = (CameraStartController) this.first;
                    CaptureConfig captureConfig = (CaptureConfig) this.second;
                    ResultCallback2 callback = (ResultCallback2) this.third;
                    try {
                        cameraStartController.session.submit(captureConfig);
                        callback.onSuccess(null);
                        break;
                    } catch (RuntimeException e2) {
                        callback.onFailure(e2);
                        return;
                    }
                }
                // Chooses between the two runnables by the started flag, read when the task runs.
                case 8: {
                    CameraStartController cameraStartController = (CameraStartController) this.first;
                    Runnable ifStarted = (Runnable) this.second;
                    Runnable ifNotStarted = (Runnable) this.third;
                    if (cameraStartController.started) {
                        ifStarted.run();
                    } else {
                        ifNotStarted.run();
                    }
                    break;
                }
                // Loads emoji font metadata. It resolves a provider from the wrapped Context,
                // gives the pool to the loader, and starts loading with a listener that reports to
                // the callback. Any failure, including a missing provider, is reported to the
                // callback and the pool is shut down.
                case 9: {
                    MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper) this.first;
                    EmojiLoadCallback emojiLoadCallback = (EmojiLoadCallback) this.second;
                    ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                    try {
                        // multiTypeWrapper.value must hold a Context; any other type fails the
                        // cast and lands in the catch below.
                        FontProviderInfo providerInfo = FontProviderResolver.resolve((Context) multiTypeWrapper.value);
                        if (providerInfo != null) {
                            FontRequestLoader fontRequestLoader = (FontRequestLoader) providerInfo.loader;
                            // The pool is assigned under the loader's lock before load() is
                            // called.
                            synchronized (fontRequestLoader.lock) {
                                fontRequestLoader.executor = threadPoolExecutor;
                            }
                            ((MetadataLoader) providerInfo.loader).load(new LoadListener(emojiLoadCallback, threadPoolExecutor));
                            break;
                        } else {
                            // Thrown inside the try, so a missing provider takes the same failure
                            // path as a load error.
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                    } catch (Throwable failure) {
                        emojiLoadCallback.onFailed(failure);
                        // The pool is shut down only on failure; on success it stays with the
                        // loader and the LoadListener.
                        threadPoolExecutor.shutdown();
                        return;
                    }
                }
                // Starts focus and metering. It maps the AF, AE and AWB points to sensor
                // rectangles within each mode's region limit, cancels any earlier request, stores
                // the rectangles, and triggers autofocus when AF rectangles exist. It then
                // schedules a 5 second timeout and an optional auto-cancel.
                case 10: {
                    FocusMeteringController focusMeteringController = (FocusMeteringController) this.first;
                    ResultCallback2 callback = (ResultCallback2) this.second;
                    MeteringPointSet meteringPointSet = (MeteringPointSet) this.third;
                    // An inactive camera fails the callback at once and leaves the controller's
                    // state unchanged.
                    if (!focusMeteringController.active) {
                        callback.onFailure(new CameraException("Camera is not active."));
                        break;
                    } else {
                        Rect cropSensorRegion = focusMeteringController.controller.zoomControl.zoomImpl.getCropRegion();
                        // When cachedRatio is set, it is used as the aspect ratio. Otherwise the
                        // ratio is the current crop region's width over its height; for example, a
                        // 4000x3000 crop gives 4000/3000, that is 4:3.
                        Rational aspectRatio = focusMeteringController.cachedRatio;
                        if (aspectRatio == null) {
                            Rect cropRegion = focusMeteringController.controller.zoomControl.zoomImpl.getCropRegion();
                            aspectRatio = new Rational(cropRegion.width(), cropRegion.height());
                        }
                        List afPoints = meteringPointSet.afPoints;
                        Integer maxAfRegions = (Integer) focusMeteringController.controller.metadata.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                        // A missing CONTROL_MAX_REGIONS_AF counts as 0 regions. The last argument
                        // is 1 for AF, 2 for AE and 4 for AWB.
                        List afRectangles = focusMeteringController.buildRectangles(afPoints, maxAfRegions != null ? maxAfRegions.intValue() : 0, aspectRatio, cropSensorRegion, 1);
                        List aePoints = meteringPointSet.aePoints;
                        Integer maxAeRegions = (Integer) focusMeteringController.controller.metadata.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                        List aeRectangles = focusMeteringController.buildRectangles(aePoints, maxAeRegions != null ? maxAeRegions.intValue() : 0, aspectRatio, cropSensorRegion, 2);
                        List awbPoints = meteringPointSet.awbPoints;
                        Integer maxAwbRegions = (Integer) focusMeteringController.controller.metadata.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                        List awbRectangles = focusMeteringController.buildRectangles(awbPoints, maxAwbRegions != null ? maxAwbRegions.intValue() : 0, aspectRatio, cropSensorRegion, 4);
                        // The request fails only when all three lists are empty. AF points on a
                        // camera without AF regions still go ahead if AE or AWB rectangles were
                        // produced.
                        if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                            callback.onFailure(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                            return;
                        } else {
                            // Cancel the previous focus request before starting a new one.
                            focusMeteringController.controller.sessionListeners.listeners.remove(focusMeteringController.sessionListener);
                            // A still-pending earlier request is failed as cancelled, so its
                            // caller is not left waiting forever.
                            ResultCallback2 previousCompleter = focusMeteringController.focusCompleter;
                            if (previousCompleter != null) {
                                previousCompleter.onFailure(new CameraException("Cancelled by another startFocusAndMetering()"));
                                focusMeteringController.focusCompleter = null;
                            }
                            focusMeteringController.controller.sessionListeners.listeners.remove(null);
                            Future autoCancelFuture = focusMeteringController.autoCancelFuture;
                            if (autoCancelFuture != null) {
                                autoCancelFuture.cancel(true);
                                focusMeteringController.autoCancelFuture = null;
                            }
                            // The new callback is kept in focusCompleter; the next start call
                            // fails it as cancelled if it is still pending.
                            focusMeteringController.focusCompleter = callback;
                            // toArray with the shared empty array returns that same array for an
                            // empty list, and a newly sized array otherwise; for example, two AF
                            // rectangles give a new array of length 2.
                            MeteringRectangle[] emptyRects = FocusMeteringController.EMPTY_RECTS;
                            MeteringRectangle[] afRects = (MeteringRectangle[]) afRectangles.toArray(emptyRects);
                            MeteringRectangle[] aeRects = (MeteringRectangle[]) aeRectangles.toArray(emptyRects);
                            MeteringRectangle[] awbRects = (MeteringRectangle[]) awbRectangles.toArray(emptyRects);
                            CameraScheduler scheduler = focusMeteringController.scheduler;
                            CameraController cameraController = focusMeteringController.controller;
                            // The old result listener is detached and both scheduled futures are
                            // cancelled, so nothing from the previous request acts on the new one.
                            cameraController.sessionListeners.listeners.remove(focusMeteringController.sessionListener);
                            Future autoCancelFuture2 = focusMeteringController.autoCancelFuture;
                            if (autoCancelFuture2 != null) {
                                autoCancelFuture2.cancel(true);
                                focusMeteringController.autoCancelFuture = null;
                            }
                            Future timeoutFuture = focusMeteringController.timeoutFuture;
                            if (timeoutFuture != null) {
                                timeoutFuture.cancel(true);
                                focusMeteringController.timeoutFuture = null;
                            }
                            focusMeteringController.afRects = afRects;
                            focusMeteringController.aeRects = aeRects;
                            focusMeteringController.awbRects = awbRects;
                            long sessionUpdateId;
                            // With AF rectangles, the request waits for focus (afTriggered true,
                            // focusCompleted false). Without them, focus counts as already
                            // complete, and only AE and AWB take effect.
                            if (afRects.length > 0) {
                                focusMeteringController.afTriggered = true;
                                focusMeteringController.focusCompleted = false;
                                // The id returned here is passed to the FocusResultListener
                                // created below.
                                sessionUpdateId = cameraController.updateSessionConfig();
                                // active is checked again after the session update, and the
                                // one-off trigger is sent only if the camera is still active.
                                if (focusMeteringController.active) {
                                    // Trigger auto focus with a one-off capture request.
                                    CaptureRequestBuilder captureRequestBuilder = new CaptureRequestBuilder();
                                    captureRequestBuilder.template = focusMeteringController.template;
                                    captureRequestBuilder.useRepeatingSurface = true;
                                    MutableConfig mutableConfig = MutableConfig.create();
                                    // AF_TRIGGER_START sent in a single capture asks the camera to
                                    // begin one autofocus scan. The AE mode is set with required
                                    // priority to what getSupportedAeMode returns for ON.
                                    mutableConfig.putOption(ImplConfig.captureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER), CaptureRequest.CONTROL_AF_TRIGGER_START);
                                    Integer aeMode = CameraController.getSupportedAeMode(focusMeteringController.controller.metadata, CaptureRequest.CONTROL_AE_MODE_ON);
                                    mutableConfig.putPriorityOption(ImplConfig.captureRequestOption(CaptureRequest.CONTROL_AE_MODE), ConfigPriority.HIGH_PRIORITY_REQUIRED, aeMode);
                                    ImmutableConfig immutableConfig = ImmutableConfig.from(mutableConfig);
                                    captureRequestBuilder.addImplementationOptions(new ImplConfig(immutableConfig, (byte) 13));
                                    captureRequestBuilder.addCameraCaptureCallback(new NoOpCaptureCallback());
                                    focusMeteringController.controller.submitCaptureRequests(Collections.singletonList(captureRequestBuilder.build()));
                                }
                            } else {
                                focusMeteringController.afTriggered = false;
                                focusMeteringController.focusCompleted = true;
                                sessionUpdateId = cameraController.updateSessionConfig();
                            }
                            focusMeteringController.focusState = CaptureResult.CONTROL_AF_STATE_INACTIVE;
                            // afAutoMode is true only when the camera's supported mode for a
                            // requested AUTO is AUTO itself.
                            boolean afAutoMode = cameraController.getSupportedAfMode(CaptureRequest.CONTROL_AF_MODE_AUTO) == CaptureRequest.CONTROL_AF_MODE_AUTO;
                            cameraController.addSessionListener(focusMeteringController.sessionListener = new FocusResultListener(focusMeteringController, afAutoMode, sessionUpdateId));
                            // Each request gets a new sequenceId, which is passed to both
                            // scheduled runnables created below.
                            long sequenceId = focusMeteringController.sequenceId + 1L;
                            focusMeteringController.sequenceId = sequenceId;
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            // The timeout runs 5000 ms after the start. The two scheduled
                            // runnables differ by their last byte: 0 here and 1 for auto-cancel.
                            focusMeteringController.timeoutFuture = scheduler.schedule(new FocusTimeoutRunnable(focusMeteringController, sequenceId, (byte) 0), 5000L, unit);
                            long autoCancelMillis = meteringPointSet.autoCancelMillis;
                            // An autoCancelMillis of 0 or less schedules no auto-cancel. For
                            // example, 3000 schedules it 3 seconds after the start, under the same
                            // sequenceId.
                            if (autoCancelMillis > 0L) {
                                focusMeteringController.autoCancelFuture = scheduler.schedule(new FocusTimeoutRunnable(focusMeteringController, sequenceId, (byte) 1), autoCancelMillis, unit);
                            }
                            break;
                        }
                    }
                }
                // Swaps listeners on the binder's processor. The old listener, if not null, is
                // unregistered before the new one is registered, so both are never registered
                // together.
                case 11: {
                    ResultBinder resultBinder = (ResultBinder) this.first;
                    ResultListener oldListener = (ResultListener) this.second;
                    ResultListener newListener = (ResultListener) this.third;
                    ResultDispatcher dispatcher = (ResultProcessor) resultBinder.processor;
                    if (oldListener != null) {
                        dispatcher.unregister(oldListener);
                    }
                    dispatcher.register(newListener);
                    return;
                }
                // Forwards a QR login result to the web page through the JS bridge, as a
                // mentorhost:qr-login message carrying callId, status and body. The result is
                // dropped if the activity is already destroyed.
                case 12: {
                    MainActivity mainActivity = (MainActivity) this.first;
                    String callId = (String) this.second;
                    LoginResponse loginResponse = (LoginResponse) this.third;
                    if (!mainActivity.isDestroyed()) {
                        JsBridge jsBridge = mainActivity.bridge;
                        if (jsBridge != null) {
                            JSONObject message = new JSONObject().put("callId", callId).put("status", loginResponse.status);
                            Object body = loginResponse.body;
                            // A null body is sent as JSONObject.NULL, because put with a plain
                            // null would remove the key from the message.
                            jsBridge.send("mentorhost:qr-login", message.put("body", body != null ? body : JSONObject.NULL));
                            break;
                        } else {
                            // A bridge that was never set is reported through throwUninitialized
                            // rather than sending anything.
                            LangUtils.throwUninitialized("bridge");
                            throw null;
                        }
                    } else {
                        return;
                    }
                }
                // Posts a QR login action to the API and reports the status and parsed body to the
                // callback. Connection and I/O failures become status 0 with a null body.
                case 13: {
                    LoginCallback loginCallback = (LoginCallback) this.first;
                    HostConfig hostConfig = (HostConfig) this.second;
                    LoginRequest loginRequest = (LoginRequest) this.third;
                    LoginResponse response;
                    HttpURLConnection connection;
                    try {
                        String baseUrl = AppConfig.apiBase;
                        // Drop trailing slashes from the base URL.
                        int end = baseUrl.length() - 1;
                        while (end >= 0 && baseUrl.charAt(end) == '/') {
                            end--;
                        }
                        // For a base of length 6 ending in two slashes, end goes from 5 to 3 and
                        // the first 4 characters are kept. A base made only of slashes leaves end
                        // at -1 and an empty prefix.
                        String url = baseUrl.substring(0, end + 1) + "/api/v1/auth/qr/" + loginRequest.qrId + "/" + loginRequest.action;
                        // openConnection does not connect yet. A malformed URL throws
                        // MalformedURLException, which is an IOException, so it is also reported
                        // as status 0.
                        connection = (HttpURLConnection) new URL(url).openConnection();
                    } catch (IOException ignored) {
                        loginCallback.onResult(new LoginResponse(0, null));
                        return;
                    }
                    try {
                        try {
                            connection.setRequestMethod("POST");
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(15000);
                            // Redirects are not followed, so a 3xx status is reported to the
                            // callback as it is.
                            connection.setInstanceFollowRedirects(false);
                            connection.setUseCaches(false);
                            connection.setDoOutput(true);
                            // The request's bearer token authorizes the call, and the User-Agent
                            // comes from the host config.
                            connection.setRequestProperty("Authorization", "Bearer " + loginRequest.token);
                            connection.setRequestProperty("Content-Type", "application/json");
                            connection.setRequestProperty("Accept", "application/json");
                            connection.setRequestProperty("User-Agent", hostConfig.userAgent);
                            // The payload is encoded as UTF-8. If writing fails, the stream is
                            // closed through closeFinally with the write error, and then that
                            // error is rethrown. On success it is closed normally before the
                            // response is read.
                            OutputStream outputStream = connection.getOutputStream();
                            try {
                                byte[] bytes = loginRequest.payload.getBytes(Encodings.UTF_8);
                                outputStream.write(bytes);
                            } catch (Throwable writeError) {
                                LangUtils.closeFinally(outputStream, writeError);
                                throw writeError;
                            }
                            outputStream.close();
                            int responseCode = connection.getResponseCode();
                            // 2xx responses are read from the input stream and all others from the
                            // error stream. Either can be null, which is handled as an empty body
                            // below.
                            InputStream responseStream = (200 <= responseCode && responseCode < 300) ? connection.getInputStream() : connection.getErrorStream();
                            String responseText;
                            if (responseStream == null) {
                                responseText = null;
                            } else {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, Encodings.UTF_8), 8192);
                                try {
                                    // The answer is read to its end, however many pieces it
                                    // arrives in. An empty stream gives an empty string.
                                    responseText = TextIo.readText(reader);
                                } catch (Throwable readError) {
                                    // On a read error, the reader is closed through closeFinally
                                    // with that error, and the error is rethrown to the outer
                                    // handlers.
                                    LangUtils.closeFinally(reader, readError);
                                    throw readError;
                                }
                                reader.close();
                            }
                            if (responseText == null) {
                                responseText = "";
                            }
                            Object body;
                            // Blank text gives a null body. Otherwise nextValue parses the first
                            // JSON value, which may be an object, array, string, number or
                            // boolean. Text that fails to parse also ends as a null body, through
                            // the Failure wrapper.
                            if (!StringChecks.isBlank(responseText)) {
                                try {
                                    body = new JSONTokener(responseText).nextValue();
                                } catch (Throwable parseError) {
                                    body = new Failure(parseError);
                                }
                                if (body instanceof Failure) {
                                    body = null;
                                }
                            } else {
                                body = null;
                            }
                            response = new LoginResponse(responseCode, body);
                        } catch (IOException ignored) {
                            response = new LoginResponse(0, null);
                        }
                    } catch (Throwable thrown) {
                        // Any other throwable still disconnects before it propagates. The normal
                        // path disconnects after the try and only then reports to the callback.
                        connection.disconnect();
                        throw thrown;
                    }
                    connection.disconnect();
                    // The callback runs on the thread running this task, after the connection is
                    // closed.
                    loginCallback.onResult(response);
                    return;
                }
                // Logs that the listener finished and removes its tag from the monitor's pending
                // entries.
                case 14: {
                    RequestMonitor requestMonitor = (RequestMonitor) this.first;
                    RequestListener requestListener = (RequestListener) this.second;
                    RequestTag requestTag = (RequestTag) this.third;
                    Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + requestMonitor);
                    requestMonitor.pending.remove(requestTag);
                    break;
                }
                // Hands a message envelope and a map entry to the bridge's dispatch method.
                case 15:
                    ((JsBridge) this.first).dispatch((MessageEnvelope) this.second, (Map.Entry) this.third);
                    return;
                // Hands a new surface request to the SurfaceView implementation, closing the
                // previous request first. If a release was pending, the new request is released
                // and completed at once. Otherwise it is stored with its transform and target
                // size.
                case 16: {
                    SurfaceViewController surfaceViewController = (SurfaceViewController) this.first;
                    SurfaceRequestResult surfaceRequestResult = (SurfaceRequestResult) this.second;
                    TransformInfo transformInfo = (TransformInfo) this.third;
                    SurfaceViewImpl surfaceViewImpl = surfaceViewController.surfaceViewImpl;
                    surfaceViewImpl.closePreviousRequest();
                    if (surfaceViewImpl.pendingRelease) {
                        surfaceViewImpl.pendingRelease = false;
                        surfaceRequestResult.release();
                        surfaceRequestResult.completer.complete(null);
                        break;
                    } else {
                        surfaceViewImpl.surfaceRequest = surfaceRequestResult;
                        surfaceViewImpl.transformInfo = transformInfo;
                        Size size = surfaceRequestResult.size;
                        surfaceViewImpl.targetSize = size;
                        // Cleared so that the stored request counts as not yet served with a
                        // surface.
                        surfaceViewImpl.surfaceProvided = false;
                        if (!surfaceViewImpl.hasSurface()) {
                            CameraLog.d("SurfaceViewImpl", "Wait for new Surface creation.");
                            // Setting the holder's fixed size makes SurfaceView create its surface
                            // at the requested resolution, for example 1920x1080.
                            surfaceViewImpl.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        }
                        return;
                    }
                }
                // Any other code sets the zoom. An inactive camera gets its zoom reset to 1.0;
                // that state is published and the callback fails. An active camera applies the
                // requested ratio and then updates the session config.
                default: {
                    CameraEventTask cameraEventTask = (CameraEventTask) this.first;
                    ResultCallback2 callback = (ResultCallback2) this.second;
                    CameraStateResult cameraStateResult = (CameraStateResult) this.third;
                    if (!cameraEventTask.active) {
                        CameraStateResult resetState;
                        // The reset and the snapshot both happen under the zoomState lock, so the
                        // published state matches the reset value.
                        synchronized (cameraEventTask.zoomState) {
                            cameraEventTask.zoomState.setZoomRatio(1.0f);
                            resetState = CameraStateResult.fromState(cameraEventTask.zoomState);
                        }
                        cameraEventTask.publish(resetState);
                        callback.onFailure(new CameraException("Camera is not active."));
                        break;
                    } else {
                        cameraEventTask.zoomImpl.setZoomRatio(cameraStateResult.zoomRatio, callback);
                        cameraEventTask.controller.updateSessionConfig();
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions such as IOException leave run(), which declares
            // none. The throw keyword is here only because sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}

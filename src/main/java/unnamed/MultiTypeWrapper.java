/*
 * Bundles many unrelated callback and accessor roles into one class: the byte `type` records which
 * role an instance plays, and `value` holds the object that role works on, cast to the expected
 * class inside each method. Constructors pick the type code and build or look up `value`, such as
 * camera quirks, session or device wrappers, a view-model store or a content-info builder. The
 * largest paths are onPostMessage, which checks a JSON envelope sent from a web page and
 * dispatches on its `type` to activity actions; onNewData, which syncs the camera list and rolls
 * back on failure; and a bitmap pattern search built from detectSquarePattern,
 * calculateModuleSize, calculateDiagonalScore and measureRun. Each method relies on `value`
 * already holding the class it casts to.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONObject;

import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;
import world.aidd.mentor.live.KeepAliveService;
import world.aidd.mentor.scan.ScanActivity;

/**
 * One instance serves only the interfaces that match its `type`; the others would meet a `value`
 * of the wrong class at their first cast.
 */
public class MultiTypeWrapper implements WebMessageListenerBoundaryInterface, MenuPresenter, MenuPresenterCallback,
        ChangeListener, ProgressListener, SurfaceProvider, ErrorListener, ContentPrimitive,
        BuilderApi, ContentInfoBuilder, BuilderStep, ResultFuture, FutureResolver {

    /**
     * Role code fixed at construction; toString reads codes 1 and 17, and the dedicated
     * constructors set their own codes, such as 9, 11, 16, 17, 22, 23, 24 and 27.
     */
    public final byte type;
    /**
     * Public and mutable, so code outside the constructors can assign it, as onPostMessage does
     * for the RequestHolder ports it builds.
     */
    public Object value;

    public static final TypeKey EMPTY = new TypeKey((byte) 19);

    /**
     * For codes 20 and 26, `value` comes from QuirkRegistry.quirks by quirk class; for 25 it is
     * Defaults.DEFAULT. Any other code leaves `value` null until it is assigned through the public
     * field.
     */
    public MultiTypeWrapper(byte type) {
        this.type = type;
        switch (type) {
            case 20:
                value = (SmallDisplaySizeQuirk) QuirkRegistry.quirks.getQuirk(SmallDisplaySizeQuirk.class);
                break;
            case 25:
                value = Defaults.DEFAULT;
                break;
            case 26:
                value = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry
                        .quirks.getQuirk(ExtraSupportedSurfaceCombinationsQuirk.class);
                break;
        }
    }

    public MultiTypeWrapper(Object object, byte type) {
        this.type = type;
        value = object;
    }

    /**
     * Reads dynamic range profiles only on API 33 and above. When the device is older or the key
     * gives null, no wrapper is made and the shared DynamicRangesNone.UNSUPPORTED is returned
     * instead of a new object.
     */
    public static MultiTypeWrapper fromCharacteristics(CharacteristicsSource characteristicsSource) {
        int sdk = Build.VERSION.SDK_INT;
        MultiTypeWrapper wrapper = null;

        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            DynamicRangeProfiles dynamicRangeProfiles =
                    characteristicsSource.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                // The condition passed here is the same API check as the enclosing branch, so it
                // holds whenever this line runs.
                Checks.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or"
                                + " higher.", sdk >= Build.VERSION_CODES.TIRAMISU);
                // Code 21 marks a wrapper whose `value` is a DynamicRangesWrapper around the
                // platform profiles.
                wrapper = new MultiTypeWrapper(
                        new DynamicRangesWrapper(dynamicRangeProfiles), (byte) 21);
            }
        }
        if (wrapper == null) {
            return DynamicRangesNone.UNSUPPORTED;
        }
        return wrapper;
    }

    /**
     * Stores the completer in the ResultBinder held in `value`. A second call finds binder.value
     * already set, and the state check rejects it, so each binder takes one completer.
     */
    @Override
    public Object attachCompleter(ResultCallback2 completer) {
        ResultBinder binder = (ResultBinder) value;
        Checks.checkState(
                "The result can only set once!", binder.value == null);
        binder.value = completer;
        // The returned string is only a label built from the binder's own toString.
        return "FutureChain[" + binder + "]";
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Menu mode changes reach the ActionMenuView's builder callback only when one is set; with
        // none set they are dropped.
        MenuCallbackBridge callback = ((ActionMenuView) value).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public void setPointerType(int i) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        // Here `value` is the ContentInfo.Builder made by the (ClipData, int) constructor;
        // setFlags and setExtras write to that same builder, and build turns it into the final
        // object.
        ContentInfoBuilderApi31.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public void onProgressChanged(int id, float progress) {
    }

    /**
     * Receives a new camera list, passes it to the camera factory, rebuilds the list from the ids
     * the factory then reports, and if that differs from the stored list, updates the repository,
     * listeners and add/remove events, rolling all of it back when any step throws.
     */
    @Override
    public void onNewData(Object obj) {
        // The list holds CameraInfoEntry items; null is accepted and treated as no cameras.
        List currentInfos = (List) obj;

        // An inactive provider ignores updates, and so does one whose factory has not been set.
        if (!((CameraPresenceState) value).active.get()) {
            return;
        }

        CameraController currentFactory = ((CameraPresenceState) value).cameraFactory;
        if (currentFactory == null) {
            return;
        }

        List currentCameras;
        // A null list becomes the shared empty list, so the factory is told that every camera is
        // gone.
        if (currentInfos != null) {
            ArrayList currentIds = new ArrayList<>(CollectionUtils.sizeOrDefault(currentInfos));
            currentCameras = currentIds;
            for (CameraInfoEntry info : (Iterable<CameraInfoEntry>) currentInfos) {
                currentIds.add(info.getId());
            }
        } else {
            currentCameras = EmptyLists.INSTANCE;
        }

        // Nothing else has changed yet when the factory fails, so the only step taken is a refresh
        // request before the method returns.
        try {
            currentFactory.updateCameras(currentCameras);
        } catch (Exception e) {
            Logger.warn("CameraPresencePrvdr", "CameraFactory failed to update. Triggering refresh.", e);

            RefreshTrigger trigger = ((CameraPresenceState) value).refreshTrigger;
            if (trigger != null) {
                trigger.trigger();
            }
            return;
        }

        // The entries are rebuilt from the factory's ids rather than from the incoming list, so
        // only ids the factory accepted are published. Each entry wraps a one-element id list and
        // a null second field.
        Iterable allIds = currentFactory.getCameraIds();
        ArrayList newInfos = new ArrayList<>(CollectionUtils.sizeOrDefault(allIds));
        Iterator idIterator = allIds.iterator();
        while (idIterator.hasNext()) {
            String[] ids = new String[1];
            ids[0] = (String) idIterator.next();
            newInfos.add(new CameraInfoEntry(new ArrayList<>(new ArrayCollection(ids, true)), null));
        }

        CameraPresenceState presence = (CameraPresenceState) value;

        // The stored list is copied first; that copy is the comparison base and also the rollback
        // target. List equality depends on order, so the same ids in a new order pass this check
        // and lead to empty added and removed sets while dependents still get the reordered list.
        Iterable currentInfosSnapshot = IterableUtils.toList(presence.currentCameras);
        if (newInfos.equals(currentInfosSnapshot)) {
            return;
        }

        Set oldCameraSet = IterableUtils.toSet(currentInfosSnapshot);
        Set newCameraSet = IterableUtils.toSet(newInfos);

        // Example: stored cameras {A, B} and new cameras {B, C} give added {C} and removed {A}.
        Set addedToBroadcast = CollectionUtilsSets.minus(newCameraSet, oldCameraSet);
        Set removedToBroadcast = CollectionUtilsSets.minus(oldCameraSet, newCameraSet);

        // Each component is added here only after its onCamerasUpdated call returns, so the
        // rollback touches only the components that took the new list, and not the one that threw.
        List updatesCovered = new ArrayList<>();
        List newCamerasForListeners = new ArrayList<>(CollectionUtils.sizeOrDefault(newInfos));
        for (Object info : newInfos) {
            newCamerasForListeners.add(((CameraInfoEntry) info).getId());
        }

        // Order of steps: removals are announced first, then the repository and listeners receive
        // the full id list, then the stored list is replaced, then additions are announced, and
        // last a combined change event is sent.
        try {
            for (Object camera : removedToBroadcast) {
                presence.onCameraRemoved(((CameraInfoEntry) camera).getId());
            }

            CameraRepository repository = presence.cameraRepository;
            if (repository != null) {
                Logger.debug("CameraPresencePrvdr", "Updating CameraRepository...");
                repository.onCamerasUpdated(newCamerasForListeners);
                updatesCovered.add(repository);
                Logger.debug("CameraPresencePrvdr", "CameraRepository updated successfully.");
            }

            if (!presence.listeners.isEmpty()) {
                Logger.debug("CameraPresencePrvdr",
                        "Updating " + presence.listeners.size() + " dependent listeners...");
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (CameraListener listener : (CopyOnWriteArrayList<CameraListener>) presence.listeners) {
                    listener.onCamerasUpdated(newCamerasForListeners);
                    updatesCovered.add(listener);
                }
            }

            // The stored list changes only after the repository and every listener have accepted
            // the new ids.
            presence.currentCameras = newInfos;

            for (Object camera : addedToBroadcast) {
                presence.onCameraAdded(((CameraInfoEntry) camera).getId());
            }

            presence.notifyPresenceChanged(addedToBroadcast, removedToBroadcast);

        } catch (Exception e) {
            // Any exception from a listener, the repository or an add/remove callback ends up here
            // and undoes the update.
            Logger.warn("CameraPresencePrvdr", "A core module failed to update. Rolling back changes.",
                    e);

            // The camera list stored before the failure is put back as current.
            presence.currentCameras = (List) currentInfosSnapshot;
            // Listeners are given the ids of the stored list as it was before this update.
            List oldCamerasForListeners = new ArrayList<>(
                    CollectionUtils.sizeOrDefault(currentInfosSnapshot));
            for (CameraInfoEntry info : (Iterable<CameraInfoEntry>) currentInfosSnapshot) {
                oldCamerasForListeners.add(info.getId());
            }

            // Undo the listener updates in the reverse order they were applied
            Iterator reversed = new ReversedListView(updatesCovered).iterator();
            while (true) {
                // The iterator walks its delegate backwards with hasPrevious and previous, so the
                // component updated last is restored first.
                ReversedListIterator reversedIterator = (ReversedListIterator) reversed;
                if (!reversedIterator.delegate.hasPrevious()) {
                    break;
                }
                CameraListener updated = (CameraListener) reversedIterator.delegate.previous();
                // A listener that fails its rollback is logged and skipped, so the rest are still
                // restored.
                try {
                    updated.onCamerasUpdated(oldCamerasForListeners);
                } catch (Exception rollbackException) {
                    Logger.warn("CameraPresencePrvdr", "Failed to rollback listener: " + updated,
                            rollbackException);
                }
            }

            // The add and remove events are replayed in reverse for the whole added and removed
            // sets, whichever step threw.
            for (Object camera : removedToBroadcast) {
                presence.onCameraAdded(((CameraInfoEntry) camera).getId());
            }
            for (Object camera : addedToBroadcast) {
                presence.onCameraRemoved(((CameraInfoEntry) camera).getId());
            }
        }
    }

    /**
     * Returns false for the presenter's own root menu. Any other menu is treated as a SubMenuModel
     * and handed to the callback presenter when one is set; without a callback the result is
     * false.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        MenuPresenterState state = (MenuPresenterState) value;
        if (menu != state.menu) {
            MenuItemImpl item = ((SubMenuModel) menu).item;
            MenuPresenter presenter = state.callback;

            if (presenter != null) {
                return presenter.onOpenSubMenu(menu);
            }
        }
        return false;
    }

    /**
     * Runs loading on a pool of at most one thread. With no core threads and core timeout allowed,
     * the worker exits after 15 seconds idle. The unbounded queue keeps later tasks waiting behind
     * the running one, and the executor itself goes into the TaskRunner built with code 9.
     */
    @Override
    public void load(EmojiLoadCallback callback) {
        NamedThreadFactory factory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), factory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskRunner(this, callback, executor, (byte) 9));
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilderApi31.setFlags((ContentInfo.Builder) value, flags);
    }

    /**
     * Estimates the size of one module from two run measurements along the line between two
     * pattern centres, one started at each end.
     */
    public float calculateModuleSize(PointF pattern, PointF otherPattern) {

        int originX = (int) pattern.x;
        int originY = (int) pattern.y;
        int destX = (int) otherPattern.x;
        int destY = (int) otherPattern.y;

        float diagonalScore1 = calculateDiagonalScore(originX, originY, destX, destY);
        // The second run goes the other way, starting at otherPattern and aiming at pattern, with
        // the same integer coordinates as the first.
        float diagonalScore2 = calculateDiagonalScore((int) otherPattern.x, destY, (int) pattern.x, originY);

        // A score is NaN when its run never completed. Each score is divided by 7, so both
        // together are divided by 14. Example: scores 70 and 84 give 154 / 14 = 11; if only the
        // first is NaN the result is 84 / 7 = 12; if both are NaN the result is NaN.
        if (Float.isNaN(diagonalScore1)) {
            return diagonalScore2 / 7f;
        }
        if (Float.isNaN(diagonalScore2)) {
            return diagonalScore1 / 7f;
        }

        return (diagonalScore1 + diagonalScore2) / 14f;
    }

    /**
     * Searches a square window around an estimated centre for an unset-set-unset run that the
     * cross check accepts, scanning rows outward from the middle. It returns the first accepted
     * candidate, or else the first one crossCheck stored, and throws NotFoundException when the
     * window is too small or nothing was stored.
     */
    public DetectedPattern detectSquarePattern(float moduleSize, int estimatedX, int estimatedY,
                                               float allowanceFactor) throws NotFoundException {
        // Example: moduleSize 4 and allowanceFactor 4 give an allowance of 16, so an estimate at x
        // = 10 spans x 0 (clamped from -6) to 26.
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = estimatedX - allowance;
        if (left < 0) {
            left = 0;
        }

        BitMatrix image = ((BitMatrix) value);
        int right = estimatedX + allowance;
        if (right >= image.width) {
            right = image.width - 1;
        }

        // A window narrower than three modules is rejected before scanning; with module size 4
        // that means less than 12 pixels across.
        if (right - left < 3 * moduleSize) {
            throw NotFoundException.getInstance();
        }

        int top = estimatedY - allowance;
        if (top < 0) {
            top = 0;
        }

        int bottom = estimatedY + allowance;
        if (bottom >= image.height) {
            bottom = image.height - 1;
        }

        if (bottom - top < 3 * moduleSize) {
            throw NotFoundException.getInstance();
        }

        PatternCrossCheck crossCheck = new PatternCrossCheck(image, left, top, right - left,
                bottom - top, moduleSize);
        int searchWidth = crossCheck.width;
        int startX = crossCheck.startX;
        int maxX = searchWidth + startX;
        int searchHeight = crossCheck.height;
        int middleY = (searchHeight / 2) + crossCheck.startY;
        int[] stateCount = new int[3];
        for (int row = 0; row < searchHeight; row++) {
            // Scan rows alternating above and below the middle
            int y = ((row & 1) == 0 ? (row + 1) / 2 : -((row + 1) / 2)) + middleY;
            // Counts restart for every row, so runs never carry over from one row to the next.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            // Leading unset pixels are skipped, so each row's scan begins on a set pixel.
            int x = startX;
            while (x < maxX && !((BitMatrix) crossCheck.image).get(x, y)) {
                x++;
            }

            // stateCount[0] holds an unset run, stateCount[1] a set run and stateCount[2] the
            // unset run after it. Example: after skipping, pixels set, set, unset, unset, set give
            // counts [0, 2, 2] when the last set pixel arrives; those are checked and then shifted
            // to [2, 1, 0].
            int currentState = 0;
            while (x < maxX) {
                if (((BitMatrix) crossCheck.image).get(x, y)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1;
                    } else if (currentState == 2) {
                        if (crossCheck.isPatternMatch(stateCount)) {
                            DetectedPattern found = crossCheck.checkCandidate(y, x, stateCount);
                            if (found != null) {
                                return found;
                            }
                        }
                        // The trailing unset run becomes the leading run of the next candidate,
                        // and the set pixel just read starts a new set run.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        int nextState = currentState + 1;
                        stateCount[nextState] = stateCount[nextState] + 1;
                        currentState = nextState;
                    }

                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState] = stateCount[currentState] + 1;
                }

                x++;
            }

            // A pattern that runs up to the window's right edge is checked here, with maxX as its
            // end position.
            if (crossCheck.isPatternMatch(stateCount)) {
                DetectedPattern found = crossCheck.checkCandidate(y, maxX, stateCount);
                if (found != null) {
                    return found;
                }
            }
        }
        // When no row returned at once, the first entry recorded in crossCheck.possibleCenters is
        // used.
        ArrayList candidates = crossCheck.possibleCenters;
        if (candidates.isEmpty()) {
            throw NotFoundException.getInstance();
        }
        return (DetectedPattern) candidates.get(0);
    }

    /**
     * Builds the store key for a class as "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus
     * its name. The name comes from Reflection.kotlinNameOf or, when that gives null, from the
     * canonical name. Anonymous and local classes have no name and go to Preconditions.fail.
     */
    public ViewModelHolder getViewModel(Class cls) {
        ViewModelKey key = ViewModelKeys.of(cls);
        ViewModelStore owner = (ViewModelStore) value;
        Class javaClass = key.javaClass;
        String qualifiedName;
        if (javaClass.isAnonymousClass() || javaClass.isLocalClass()) {
            qualifiedName = null;
        } else if (javaClass.isArray()) {
            // For a primitive array, "Array" is appended to the name kotlinNameOf gives for its
            // component type; every other array, and a primitive one it does not know, uses
            // "kotlin.Array".
            Class componentType = javaClass.getComponentType();
            String primitiveName;
            if (componentType.isPrimitive()
                    && (primitiveName = Reflection.kotlinNameOf(componentType.getName())) != null) {
                qualifiedName = primitiveName.concat("Array");
            } else {
                qualifiedName = null;
            }
            if (qualifiedName == null) {
                qualifiedName = "kotlin.Array";
            }
        } else {
            qualifiedName = Reflection.kotlinNameOf(javaClass.getName());
            if (qualifiedName == null) {
                qualifiedName = javaClass.getCanonicalName();
            }
        }
        if (qualifiedName != null) {
            return owner.get(key, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        }
        Preconditions.fail("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Searches subsets of the optional features from `index` onward, always trying to include the
     * current feature before leaving it out. Example: optional [A, B] are tried as {A, B}, {A},
     * {B}, then {}, and the first supported one is returned. With n optional features that can
     * mean up to 2^n support checks.
     */
    public FeatureResolutionResult resolveFeatureGroup(FeatureGroup featureGroup, ArrayList optionalFeatures, int index,
                                                       List chosen) {
        if (index < optionalFeatures.size()) {
            int next = index + 1;
            Object feature = optionalFeatures.get(index);
            // `chosen` itself is not modified; each include branch works on its own copy.
            ArrayList withFeature = new ArrayList<>(chosen.size() + 1);
            withFeature.addAll(chosen);
            withFeature.add(feature);
            FeatureResolutionResult result = resolveFeatureGroup(featureGroup, optionalFeatures, next, withFeature);
            if (result instanceof FeatureResolutionSupported) {
                return result;
            }
            return resolveFeatureGroup(featureGroup, optionalFeatures, next, chosen);
        }
        // Base case: the group's required features are put first, then the chosen ones are merged
        // in; a LinkedHashSet keeps that order and drops duplicates.
        Set features = featureGroup.features;

        int size = chosen.size();
        // Capacity is sized for both sources so the set does not need to grow while being filled.
        int capacity = MathUtils.mapCapacity(features.size() + size);
        LinkedHashSet set = new LinkedHashSet<>(capacity);

        set.addAll(features);

        ListUtils.addAll(chosen, set);

        Logger.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = " + set
                + ", useCases = " + featureGroup.useCases);

        CameraInfoInternal cameraInfo = (CameraInfoInternal) value;
        MultiTypeWrapper resolved = new MultiTypeWrapper(set, (byte) 1);

        // Casting each element makes a non-CameraFeature element throw here, before any support
        // check.
        for (Object obj : set) {
            ((CameraFeature) obj).getClass();
        }
        try {
            // An IllegalArgumentException or FeatureException counts as unsupported and is only
            // logged; any other exception propagates to the caller.
            Logger.checkFeatureGroupSupported(cameraInfo, featureGroup, resolved);
        } catch (IllegalArgumentException | FeatureException e) {
            Logger.error("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e);
            return FeatureResolution.UNSUPPORTED;
        }
        // Code 1 marks a resolved feature set; toString prints it as ResolvedFeatureGroup.
        return new FeatureResolutionSupported(new MultiTypeWrapper(set, (byte) 1));
    }

    /**
     * Clears the stateSaved and stopped flags only while a host is attached. The first non-null
     * active entry then goes to Preconditions.unsupported and the method returns.
     */
    public void resetState() {
        CameraStateHolder holder = ((CameraStateOwner) value).stateHolder;
        if (holder.host != null) {
            holder.stateSaved = false;
            holder.stopped = false;
            for (Object entry : holder.store.getActiveEntries()) {
                if (entry == null) {
                    continue;
                }
                Preconditions.unsupported();
                return;
            }
        }
    }

    /**
     * Walks a Bresenham line from (fromX, fromY) to (toX, toY) and counts colour changes: states 0
     * and 2 advance on an unset pixel, state 1 on a set one. It returns the distance from the
     * start at the third change, the distance to one step past the end when only two changes were
     * seen, and NaN otherwise.
     */
    public float measureRun(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startMajor;
        int endMajor;
        int startMinor;
        int endMinor;
        // Walk along the longer axis so every step lands on a new pixel
        if (steep) {
            startMajor = fromY;
            endMajor = toY;
            startMinor = fromX;
            endMinor = toX;
        } else {
            startMajor = fromX;
            endMajor = toX;
            startMinor = fromY;
            endMinor = toY;
        }
        // Example: from (0,0) to (4,2) the major axis is x with distance 4 and minor distance 2,
        // and error starts at -2. The pixels visited are (0,0), (1,0), (2,1), (3,1), (4,2), and
        // the minor coordinate steps whenever error goes above zero.
        int majorDistance = Math.abs(endMajor - startMajor);
        int minorDistance = Math.abs(endMinor - startMinor);
        int error = -majorDistance / 2;
        int majorStep = startMajor < endMajor ? 1 : -1;
        int minorStep = -1;
        if (startMinor < endMinor) {
            minorStep = 1;
        }
        // The loop stops one step past the end point, so the end pixel itself is also tested.
        int limit = endMajor + majorStep;
        int minor = startMinor;
        int state = 0;
        for (int major = startMajor; major != limit; major += majorStep) {
            int pixelX = steep ? minor : major;
            int pixelY = steep ? major : minor;
            // State 1 looks for a white pixel, states 0 and 2 for a black one
            boolean expectBlack = state == 1;
            if (expectBlack == ((BitMatrix) value).get(pixelX, pixelY)) {
                if (state == 2) {
                    return AppUtils.distance(major, minor, startMajor, startMinor);
                }
                state++;
            }
            error += minorDistance;
            if (error > 0) {
                // The walk ends early once the minor axis is already at its target and would need
                // another step.
                if (minor == endMinor) {
                    break;
                }
                minor += minorStep;
                error -= majorDistance;
            }
        }
        // A run still inside its third segment at the end of the line is measured to the position
        // just past the end.
        if (state == 2) {
            return AppUtils.distance(limit, endMinor, startMajor, startMinor);
        }
        return Float.NaN;
    }

    /**
     * Adds a run measured toward (destX, destY) to a run measured in the mirrored direction from
     * the same source. When the mirrored end falls outside the image, it is clamped to the edge
     * and the other axis is shortened in proportion. Both runs start at the source pixel, and one
     * is taken off the sum for it. A NaN from either run makes the result NaN.
     */
    public float calculateDiagonalScore(int srcX, int srcY, int destX, int destY) {
        BitMatrix image = ((BitMatrix) value);

        float d1 = measureRun(srcX, srcY, destX, destY);
        // Mirror the destination through the source, clamping it to the image
        int otherX = srcX - (destX - srcX);
        float scaleX;
        if (otherX < 0) {
            // Example: source (10,10), destination (30,20) and width 25 mirror to x = -10, so
            // scaleX = 10 / 20 = 0.5 and otherX becomes 0.
            scaleX = (float) srcX / (srcX - otherX);
            otherX = 0;
        } else if (otherX >= image.width) {
            scaleX = (float) (image.width - 1 - srcX) / (otherX - srcX);
            otherX = image.width - 1;
        } else {
            scaleX = 1.0f;
        }

        float fromY = srcY;
        // Continuing the example: projectedY = 10 - 10 * 0.5 = 5, which lies inside the image, so
        // scaleY stays 1 and the second run goes from (10,10) to (0,5).
        int projectedY = (int) (fromY - (destY - srcY) * scaleX);
        float scaleY;
        int otherY;
        if (projectedY < 0) {
            scaleY = fromY / (srcY - projectedY);
            otherY = 0;
        } else if (projectedY >= image.height) {
            scaleY = (float) (image.height - 1 - srcY) / (projectedY - srcY);
            otherY = image.height - 1;
        } else {
            otherY = projectedY;
            scaleY = 1.0f;
        }

        // scaleY shrinks the x offset here, just as scaleX shrank the y offset above, so the
        // clamped end stays on the mirrored line.
        return measureRun(srcX, srcY, (int) ((otherX - srcX) * scaleY + srcX), otherY) + d1 - 1.0f;
    }

    @Override
    public ContentInfoCompat build() {
        // The built platform object is wrapped in a code-17 wrapper, whose toString prints it as
        // ContentInfoCompat.
        return new ContentInfoCompat(new MultiTypeWrapper(((ContentInfo.Builder) value).build()));
    }

    /**
     * For a submenu, the root of its parent menu is closed with false first; after that, the close
     * goes to the callback presenter when one is set.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenter presenter = ((MenuPresenterState) value).callback;
        if (presenter != null) {
            presenter.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // These names are what this listener reports as supported to the WebView support library;
        // the payload branch below reads string and array-buffer messages.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public int getRowStride() {
        return ((Image.Plane) value).getRowStride();
    }

    /**
     * th.getClass() throws at once when th is null. An inactive provider ignores the error; an
     * active one logs it and asks for a refresh when a trigger is set.
     */
    @Override
    public void onError(Throwable th) {
        th.getClass();

        CameraPresenceState presence = (CameraPresenceState) value;
        if (!presence.active.get()) {
            return;
        }
        Logger.warn("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", th);
        RefreshTrigger trigger = presence.refreshTrigger;
        if (trigger != null) {
            trigger.trigger();
        }
    }

    /**
     * Turns a raw WebView message into message data, keeps only main-frame messages from an
     * allowed origin, parses the text as a JSON object with "type" and "payload", and runs the
     * matching activity action. Any Throwable, checked exceptions from JSONObject.put included, is
     * rethrown unchanged through sneakyThrow.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler rawMessage, Uri sourceOrigin,
                              boolean isMainFrame, InvocationHandler replyProxy) {
        try {
            WebMessageBoundaryInterface apiMessage =
                    Reflection.castToBoundary(WebMessageBoundaryInterface.class, rawMessage);

            // Convert the apiPorts to SDK'ish WebMessagePorts.
            InvocationHandler[] apiPorts = apiMessage.getPorts();
            // Each incoming port is wrapped in a RequestHolder built with code 24, whose `value`
            // is the boundary port.
            RequestHolder[] sdkPorts = new RequestHolder[apiPorts.length];
            for (int i = 0; i < apiPorts.length; i++) {
                InvocationHandler apiPort = apiPorts[i];
                RequestHolder sdkPort = new RequestHolder((byte) 24, false);
                sdkPort.value = Reflection.castToBoundary(WebMessagePortBoundaryInterface.class, apiPort);
                sdkPorts[i] = sdkPort;
            }

            WebMessageData message = null;

            // With payload support, type 0 is read as a string and type 1 as an array buffer; any
            // other type leaves message null, and the method returns just below. Without that
            // support, the older getData text is used.
            if (WebFeatures.MESSAGE_PAYLOAD.isSupported()) {
                WebMessagePayloadBoundaryInterface apiPayload = Reflection.castToBoundary(
                        WebMessagePayloadBoundaryInterface.class, apiMessage.getMessagePayload());
                int payloadType = apiPayload.getType();

                switch (payloadType) {
                    case 0:
                        message = new WebMessageData(apiPayload.getAsString());
                        break;
                    case 1:
                        message = new WebMessageData(apiPayload.getAsArrayBuffer());
                        break;
                }
            } else {
                message = new WebMessageData(apiMessage.getData());
            }

            if (message == null) return;

            final JsReplyProxyBoundaryInterface apiReplyProxy =
                    Reflection.castToBoundary(JsReplyProxyBoundaryInterface.class, replyProxy);

            final ReplyProxy requestReply = (
                    (ReplyProxy) apiReplyProxy.getOrCreatePeer(
                            () -> new ReplyProxy(apiReplyProxy))
            );

            // The listener comes from the ListenerHolder in `value`, and its target supplies the
            // activity each action uses.
            BridgeListener listener = (BridgeListener) ((ListenerHolder) value).value;

            // Only the main frame of an allowed origin may talk to the bridge
            if (!isMainFrame) return;
            // The sender's origin is reduced with OriginRules.originOf and must be a key of the
            // allowed map.
            if (!OriginRules.ALLOWED.entries.containsKey(OriginRules.originOf(sourceOrigin))) return;

            JSONObject envelope;
            try {
                String raw = message.getData();
                // A null data string stops processing; text that is not a JSON object is logged
                // and ignored.
                if (raw == null) return;
                envelope = new JSONObject(raw);
            } catch (Exception e) {
                Log.w("MentorBridge", "Ignored a malformed bridge message", e);
                return;
            }
            // optString gives "" for a missing key, so a message without a type is dropped. A
            // missing or non-object payload becomes an empty object, so each case reads defaults:
            // "" for strings, false for booleans, 0 for optInt.
            String messageType = envelope.optString("type");
            if (messageType.isEmpty()) return;
            BridgeTarget target = (BridgeTarget) listener.target;
            JSONObject payload = envelope.optJSONObject("payload");
            if (payload == null) payload = new JSONObject();
            MainActivity activity = target.activity;

            switch (messageType) {
                case "saveBlob": {
                    String data = payload.optString("data");
                    if (data.isEmpty()) {
                        Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String name = payload.optString("name");
                    String mime = payload.optString("mime");
                    // Replace characters that are not allowed in file names
                    String fileName = Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_");
                    // A blank name falls back to "download".
                    if (StringUtils.isBlank(fileName)) {
                        fileName = "download";
                    }
                    boolean saved;
                    try {
                        // Bad input, an empty result and any storage failure all end in the
                        // save_failed toast, because every Throwable is caught below.
                        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                        if (bytes.length == 0) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // On API 29 and above the file goes into the shared Downloads collection
                        // with is_pending set to 1, so other apps do not see it before its bytes
                        // are written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ContentValues values = new ContentValues();
                            values.put("_display_name", fileName);
                            // A blank mime type is stored as application/octet-stream.
                            values.put("mime_type",
                                    StringUtils.isBlank(mime) ? "application/octet-stream" : mime);
                            values.put("is_pending", 1);
                            ContentResolver contentResolver = activity.getContentResolver();
                            Uri entry = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                            if (entry == null) {
                                throw new IllegalStateException("no MediaStore entry");
                            }
                            OutputStream stream = contentResolver.openOutputStream(entry);
                            if (stream == null) {
                                throw new IllegalStateException("no output stream");
                            }
                            try (OutputStream out = stream) {
                                out.write(bytes);
                            }
                            // Make the entry visible once its content is written
                            values.clear();
                            values.put("is_pending", 0);
                            contentResolver.update(entry, values, null, null);
                        } else {
                            // Below API 29 the file goes into the app's own external Downloads
                            // directory; a FileOutputStream on an existing name replaces its
                            // contents.
                            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            if (externalFilesDir == null) {
                                throw new IllegalStateException("no external storage");
                            }
                            // The mkdirs result is not checked; a directory that could not be made
                            // shows up as a failure when the stream opens.
                            externalFilesDir.mkdirs();
                            try (FileOutputStream out = new FileOutputStream(new File(externalFilesDir, fileName))) {
                                out.write(bytes);
                            }
                        }
                        saved = true;
                    } catch (Throwable e) {
                        saved = false;
                    }
                    Toast.makeText(
                                    activity,
                                    saved
                                            ? activity.getString(R.string.saved_to_downloads, fileName)
                                            : activity.getString(R.string.save_failed),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                case "activity": {
                    // Any field that fails its check drops the whole message silently. The id must
                    // be 1 to 80 letters, digits, underscores or hyphens, and kind and state must
                    // belong to LiveActivity.KINDS and LiveActivity.STATES.
                    LiveActivity parsed = null;
                    String id = payload.optString("id");
                    if (!Pattern.compile("[A-Za-z0-9_-]{1,80}").matcher(id).matches()) {
                        id = null;
                    }
                    if (id != null) {
                        String kind = payload.optString("kind");
                        if (!LiveActivity.KINDS.contains(kind)) {
                            kind = null;
                        }
                        if (kind != null) {
                            String state = payload.optString("state");
                            if (!LiveActivity.STATES.contains(state)) {
                                state = null;
                            }
                            if (state != null) {
                                String path = payload.optString("path");
                                // Only single-slash paths are kept, so "//x" or "x" turn into the
                                // route "/home".
                                if (!path.startsWith("/") || path.startsWith("//")) {
                                    path = null;
                                }
                                String route = path == null ? "/home" : path;
                                Integer progress;
                                // A missing or null progress stays null. A non-numeric value reads
                                // as -1, and anything outside 0 to 100 is also dropped, so 150
                                // becomes null while 100 is kept.
                                if (!payload.isNull("progress")) {
                                    int rawProgress = payload.optInt("progress", -1);
                                    progress = rawProgress;
                                    if (rawProgress < 0 || rawProgress >= 101) {
                                        progress = null;
                                    }
                                } else {
                                    progress = null;
                                }
                                // The title goes through StringUtils.truncate with 60 and must not
                                // be blank; the detail goes through it with 80.
                                String title = StringUtils.truncate(60, payload.optString("title"));
                                if (!StringUtils.isBlank(title)) {
                                    String detail = StringUtils.truncate(80, payload.optString("detail"));
                                    parsed = new LiveActivity(id, kind, title, detail, progress, state, route);
                                }
                            }
                        }
                    }
                    if (parsed == null) {
                        return;
                    }
                    // Each message shows at most one prompt: a running activity without
                    // notification access asks for the permission once, on API 33 and above.
                    // Otherwise, on devices flagged by VendorInfo.restrictsBackground, a
                    // background-settings dialog is offered once.
                    if (parsed.isRunning() && !LiveActivityNotifier.canNotify(activity)) {
                        // Ask for the notification permission only once
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                && !activity.getPreferences().getBoolean("asked_notifications", false)) {
                            // The flag is written before the permission request, so a dismissed
                            // request is not repeated.
                            SharedPreferences.Editor editor = activity.getPreferences().edit();
                            editor.putBoolean("asked_notifications", true);
                            editor.apply();
                            activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                        }
                    } else if (parsed.isRunning() && VendorInfo.restrictsBackground) {
                        // This flag lives in the "mentor" preferences file, not in the activity
                        // preferences that hold the permission flag.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("mentor", Context.MODE_PRIVATE);
                        if (!sharedPreferences.getBoolean("background_settings_offered", false)) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("background_settings_offered", true);
                            editor.apply();
                            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                            DialogParams params = (DialogParams) builder.params;
                            Context context = params.context;
                            params.title = params.context.getText(R.string.settings_title);
                            params.message = context.getText(R.string.settings_intro);
                            BackgroundSettingsListener settingsListener = new BackgroundSettingsListener(activity);
                            params.positiveButtonText = params.context.getText(R.string.settings_title);
                            params.positiveButtonListener = settingsListener;
                            // The negative button has text but no listener here.
                            params.negativeButtonText = context.getText(R.string.settings_close);
                            builder.create().show();
                        }
                    }
                    // Running activities stay in the shared active map under their id and update
                    // their own notification id.
                    LinkedHashMap active = LiveActivityNotifier.active;
                    NotificationHelper notifications = new NotificationHelper(activity);
                    boolean running = parsed.isRunning();
                    String entryId = parsed.id;
                    if (running) {
                        active.put(entryId, parsed);
                        if (LiveActivityNotifier.canNotify(activity)) {
                            notifications.notify(LiveActivityNotifier.notificationId(entryId),
                                    LiveActivityNotifier.buildNotification(activity, parsed));
                        }
                    } else {
                        // A finished activity is removed from the map and its ongoing notification
                        // cancelled, and a separate final notification is posted. Its id is the
                        // low 16 bits of the id's hash plus 5111808, so it lies between 5111808
                        // and 5177343.
                        active.remove(entryId);
                        int notificationId = LiveActivityNotifier.notificationId(entryId);
                        notifications.manager.cancel(null, notificationId);
                        if (LiveActivityNotifier.canNotify(activity)) {
                            notifications.notify((entryId.hashCode() & 0xffff) + 5111808,
                                    LiveActivityNotifier.buildNotification(activity, parsed));
                        }
                    }
                    // The keep-alive service stops when no activity is running. Otherwise it
                    // starts as a foreground service only when notifications are allowed, and a
                    // start failure is only logged.
                    Intent intent = new Intent(activity, KeepAliveService.class);
                    if (active.isEmpty()) {
                        activity.stopService(intent);
                        return;
                    }
                    if (!LiveActivityNotifier.canNotify(activity)) {
                        return;
                    }
                    try {
                        activity.startForegroundService(intent);
                    } catch (Exception e) {
                        Log.w("MentorKeepAlive", "Could not start the keep-alive service", e);
                    }
                    return;
                }
                case "refreshable": {
                    // Disabling pull-to-refresh also stops any refresh in progress.
                    activity.refreshEnabled = payload.optBoolean("enabled");
                    SwipeRefreshLayout layout = activity.refreshLayout;
                    if (layout == null) {
                        // throwUninitialized reports the unset view, and the `throw null` after it
                        // makes sure the branch cannot fall through, because throwing null raises
                        // a NullPointerException; the same pair is used for the other views below.
                        AppUtils.throwUninitialized("refresh");
                        throw null;
                    }
                    layout.setEnabled(activity.refreshEnabled);
                    if (!activity.refreshEnabled) {
                        SwipeRefreshLayout refresh = activity.refreshLayout;
                        if (refresh == null) {
                            AppUtils.throwUninitialized("refresh");
                            throw null;
                        }
                        refresh.setRefreshing(false);
                    }
                    return;
                }
                case "haptic": {
                    WebView webView = activity.webView;
                    if (webView == null) {
                        AppUtils.throwUninitialized("web");
                        throw null;
                    }

                    // The payload's "kind" text is passed on as is to Logger.performHaptic.
                    String pattern = payload.optString("kind");
                    Logger.performHaptic(webView, pattern);
                    return;
                }
                case "layout": {
                    activity.edgeToEdge = payload.optBoolean("edgeToEdge");
                    // lastInsets is cleared before the new insets pass is requested, with the new
                    // edgeToEdge value already set.
                    activity.lastInsets = "";
                    View rootView = activity.rootView;
                    if (rootView == null) {
                        AppUtils.throwUninitialized("root");
                        throw null;
                    }
                    rootView.requestApplyInsets();
                    return;
                }
                case "downloadAppUpdate": {
                    UpdateChecker updater = activity.updater;
                    if (updater == null) {
                        AppUtils.throwUninitialized("updater");
                        throw null;
                    }

                    UpdateInfo latest = updater.pending;

                    // A download starts only when an update is known, none is in progress and none
                    // is downloaded yet. `busy` is set before the task is queued, so a
                    // repeated tap does not start a second download.
                    if (latest != null
                            && !updater.busy
                            && updater.downloaded == null) {
                        updater.busy = true;
                        updater.reportState(UpdateChecker.putUpdateInfo(new JSONObject()
                                        .put("state", "downloading")
                                        .put("progress", 0),
                                latest), true);
                        updater.executor.execute(
                                new TaskRunner2(updater, latest, (byte) 2));
                        return;
                    }
                    // The state is copied through a string round trip, so adding userInitiated
                    // true does not change updater.state itself.
                    updater.callback.onStateChanged(
                            new JSONObject(updater.state.toString())
                                    .put("userInitiated", true));
                    return;
                }
                case "scanQr":
                    activity.scanLauncher.launch(new Intent(activity, ScanActivity.class));
                    return;
                case "refreshed": {
                    View refresh = activity.refreshLayout;
                    if (refresh == null) {
                        AppUtils.throwUninitialized("refresh");
                        throw null;
                    }

                    // Pending stopRefreshing callbacks are removed first, and then the spinner is
                    // stopped.
                    refresh.removeCallbacks(activity.stopRefreshing);

                    SwipeRefreshLayout refreshLayout = activity.refreshLayout;

                    if (refreshLayout == null) {
                        AppUtils.throwUninitialized("refresh");
                        throw null;
                    }

                    refreshLayout.setRefreshing(false);
                    return;
                }
                case "ready": {
                    // Unlike the download case, this writes userInitiated false straight into
                    // updater.state before reporting it.
                    activity.onPageReady();
                    UpdateChecker updater = activity.updater;
                    if (updater == null) {
                        AppUtils.throwUninitialized("updater");
                        throw null;
                    }

                    updater.callback.onStateChanged(updater.state.put("userInitiated", false));
                    return;
                }
                case "theme": {
                    String raw = payload.optString("color");
                    int color;
                    // A colour string that Color.parseColor rejects ends the case silently; an
                    // accepted one, such as "#FF0000", is applied and saved under "theme_color".
                    try {
                        color = Color.parseColor(raw);
                    } catch (Throwable unused) {
                        return;
                    }
                    activity.applyThemeColor(color);
                    activity.getPreferences().edit().putInt("theme_color", color).apply();
                    return;
                }
                case "openAppSettings":
                    AppUtils.openAppSettings(activity);
                    return;
                case "qrLogin": {
                    // A callId that fails ID_PATTERN is dropped without any reply, since the
                    // callback needs that id.
                    String callId = payload.optString("callId");
                    if (!MainActivity.ID_PATTERN.isValid(callId)) {
                        return;
                    }
                    // approve is null when the key is absent; a present value that does not read
                    // as a boolean becomes false.
                    Boolean approve = payload.has("approve") ? payload.optBoolean("approve") : null;
                    NotificationManagerWrapper authApi =
                            (NotificationManagerWrapper) activity.signInApiProvider.getValue();
                    String requestId = payload.optString("requestId");
                    String action = payload.optString("action");
                    String token = payload.optString("token");
                    LoginCallback callback = new LoginCallback(activity, callId);
                    LoginRequestParams params = null;
                    // A request is built only for a valid requestId and token, an action of "scan"
                    // or "confirm", and, for "confirm", an approve value. The body is
                    // {"approve":true} or {"approve":false} for confirm, and "{}" for scan.
                    if (RequestIdRules.VALIDATOR.isValid(requestId)
                            && CollectionUtilsSets.setOf(new String[]{"scan", "confirm"}).contains(action)
                            && LoginRequestParams.TOKEN_VALIDATOR.isValid(token)
                            && (!action.equals("confirm") || approve != null)) {
                        String body;
                        if (action.equals("confirm")) {
                            body = new JSONObject().put("approve", approve).toString();
                        } else {
                            body = "{}";
                        }
                        params = new LoginRequestParams(requestId, action, body, token);
                    }
                    // Invalid input still answers the caller, with status 400 and detail
                    // qr_login_invalid_request.
                    if (params == null) {
                        JSONObject errBody =
                                new JSONObject().put("detail", "qr_login_invalid_request");
                        callback.onResult(new QrLoginResponse(400, errBody));
                        return;
                    }
                    // Valid requests run on the sign-in API's executor through a TaskRunner built
                    // with code 13.
                    authApi.executor.execute(new TaskRunner(callback, authApi, params, (byte) 13));
                    return;
                }
                case "openExternal": {
                    String url = payload.optString("url");
                    // An empty url is ignored; any other string is parsed and passed to
                    // openExternalUrl.
                    if (url.isEmpty()) {
                        return;
                    }
                    activity.openExternalUrl(Uri.parse(url));
                    return;
                }
                case "restart": {
                    OverlayView overlay = activity.overlay;
                    if (overlay == null) {
                        AppUtils.throwUninitialized("overlay");
                        throw null;
                    }

                    overlay.show(OverlayState.UPDATING);

                    View rootView = activity.rootView;
                    if (rootView == null) {
                        AppUtils.throwUninitialized("root");
                        throw null;
                    }

                    // The updating overlay is shown first, and the RestartTask runs from the root
                    // view 350 ms later.
                    rootView.postDelayed(new RestartTask(activity, (byte) 0), 350L);
                    return;
                }
                case "installAppUpdate": {
                    UpdateChecker updater = activity.updater;
                    if (updater == null) {
                        AppUtils.throwUninitialized("updater");
                        throw null;
                    }

                    Context context = updater.activity;
                    File archive = updater.downloaded;
                    // Installing needs a downloaded file that still exists; without one, the
                    // current update state is reported with userInitiated false.
                    if (archive != null) {
                        File file = archive.exists() ? archive : null;
                        if (file != null) {
                            // Without permission to install packages, a toast is shown and the
                            // unknown-sources settings screen for this package is opened; the
                            // install is not attempted.
                            if (!context.getPackageManager().canRequestPackageInstalls()) {
                                Toast.makeText(context, R.string.install_permission_needed, Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                        Uri.parse("package:" + context.getPackageName()))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                // The provider config is looked up for authority packageName +
                                // ".files", and the content URI is built from its roots.
                                FileProviderConfig config = FileProvider.getPathStrategy(context,
                                        context.getPackageName() + ".files",
                                        0);

                                String filePath;
                                try {
                                    filePath = file.getCanonicalPath();
                                } catch (IOException e) {
                                    Preconditions.failWith(file, "Failed to resolve canonical path for ");
                                    return;
                                }

                                // Pick the most specific configured root that contains the file
                                Map.Entry<String, File> bestRoot = null;
                                Set<Map.Entry<String, File>> set = config.roots.entrySet();
                                for (Map.Entry<String, File> entry : set) {
                                    String rootPath = entry.getValue().getPath();
                                    // Each root path is compared with a "/" appended, so a root
                                    // "/x/ab" does not match "/x/abc/f". Among matches the longest
                                    // root wins: for a file "/x/cache/updates/app.apk", a root
                                    // "/x/cache/updates" beats "/x/cache".
                                    if (FileProvider.removeTrailingSlash(filePath).startsWith(FileProvider.removeTrailingSlash(rootPath).concat("/"))
                                            && (bestRoot == null
                                            || rootPath.length() > bestRoot.getValue().getPath().length())) {
                                        bestRoot = entry;
                                    }
                                }

                                Map.Entry<String, File> root = bestRoot;
                                if (root != null) {
                                    String rootPath = root.getValue().getPath();

                                    // The sub-path skips the root and the separator after it,
                                    // giving "app.apk" in that example.
                                    String subPath = rootPath.endsWith("/")
                                            ? filePath.substring(rootPath.length())
                                            : filePath.substring(rootPath.length() + 1);
                                    // The root's key and the sub-path are URI-encoded, with "/"
                                    // kept in the sub-path, giving a path such as
                                    // "updates/app.apk".
                                    String encodedPath = Uri.encode(root.getKey()) +
                                            "/" + Uri.encode(subPath, "/");
                                    Uri contentUri = new Uri.Builder().scheme("content")
                                            .authority(config.authority)
                                            .encodedPath(encodedPath)
                                            .build();
                                    Toast.makeText(context, R.string.update_installing, Toast.LENGTH_SHORT).show();

                                    // The installer is granted read access to that one URI, and
                                    // NEW_TASK is set because the context may not be an activity.
                                    Intent intent = new Intent(Intent.ACTION_VIEW)
                                            .setDataAndType(contentUri,
                                                    "application/vnd.android.package-archive")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            );
                                    context.startActivity(intent);
                                    return;
                                }
                                // A file under no configured root goes to Preconditions.failWith,
                                // and nothing is launched.
                                Preconditions.failWith(filePath, "Failed to find configured root that contains ");
                                return;
                            }
                        }
                    }
                    UpdateChecker checker = activity.updater;
                    if (checker == null) {
                        AppUtils.throwUninitialized("updater");
                        throw null;
                    }
                    checker.callback.onStateChanged(checker.state.put("userInitiated", false));
                    return;
                }
                case "backStack":
                    // A missing depth reads as 0; the value goes through Logger.coerceIn with
                    // bounds 0 and 64.
                    activity.backStackDepth = Logger.coerceIn(payload.optInt("depth"), 0, 64);
                    return;
                case "checkForUpdates": {
                    UpdateChecker updater = activity.updater;
                    if (updater == null) {
                        AppUtils.throwUninitialized("updater");
                        throw null;
                    }
                    // Passes true to startCheck, as the request comes from the page.
                    updater.startCheck(true);
                    return;
                }
                // Unknown message types are ignored.
                default:
                    break;
            }
        } catch (Throwable thrown) {
            // Any Throwable from the steps above is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onScrolled(int i) {
    }

    /**
     * When a click listener is set, the owner's menu is invalidated through its menuHelper; the
     * result is false in every case, so the selection is not reported as handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView) value)
                .mOnMenuItemClickListener;
        if (listener != null) {
            ((MenuCallbackBridge) listener).owner.menuHelper.invalidateMenu();
        }
        return false;
    }

    @Override
    public int getPixelStride() {
        return ((Image.Plane) value).getPixelStride();
    }

    /**
     * Cancels only the callbacks posted with this menu as their token, which is how a hover delay
     * from onItemHoverEnter is called off.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        Handler handler = ((ViewHolder) value).hoverHandler;
        handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoBuilderApi31.setExtras((ContentInfo.Builder) value, bundle);
    }

    /**
     * Returns `value` cast to OwnerRef, as stored by whoever built this instance.
     */
    @Override
    public OwnerRef getOwner() {
        return (OwnerRef) value;
    }

    /**
     * Codes 1 and 17 get readable forms; every other code uses Object's default form.
     */
    @Override
    public String toString() {
        switch (type) {
            case 1:
                return "ResolvedFeatureGroup(features=" + (LinkedHashSet) value + ")";
            case 17:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
        }
        return super.toString();
    }

    /**
     * The three plane accessors expect `value` to be an Image.Plane and pass its buffer, row
     * stride and pixel stride through unchanged.
     */
    @Override
    public ByteBuffer getBuffer() {
        return ((Image.Plane) value).getBuffer();
    }

    /**
     * Holds the session lock throughout. The opener is stopped in every case; only states with
     * ordinals 4, 5 or 6 and an error that is not a CancellationException are logged and lead to
     * finishClose, so cancellations are never logged.
     */
    @Override
    public void onFailure(Throwable th) {
        synchronized (((CaptureSessionHolder) value).lock) {
            ((CaptureSessionHolder) value).sessionOpener.stop();
            int state = CaptureStates.ordinalOf(((CaptureSessionHolder) value).state);
            if (state == 4 || state == 5 || state == 6) {
                if (!(th instanceof CancellationException)) {
                    Logger.reportError("CaptureSession", "Opening session with fail "
                            + CaptureStates.nameOf(((CaptureSessionHolder) value).state), th);
                    ((CaptureSessionHolder) value).finishClose();
                }
            }
        }
    }

    /**
     * Cancels every pending hover callback, finds the hovered menu among the showing ones, and
     * after 200 ms runs a DispatchRunnable with the menu after it; a menu that is not showing is
     * ignored.
     */
    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
        ViewHolder holder = (ViewHolder) value;

        Handler handler = holder.hoverHandler;
        handler.removeCallbacksAndMessages(null);

        ArrayList showingMenus = holder.showingMenus;
        int size = showingMenus.size();
        int menuIndex = 0;
        while (true) {
            if (menuIndex >= size) {
                menuIndex = -1;
                break;
            }
            if (menu == ((ShowingMenuInfo) showingMenus.get(menuIndex)).menu) {
                break;
            } else {
                menuIndex++;
            }
        }
        if (menuIndex == -1) {
            return;
        }

        // The menu after the hovered one is passed along so it can be dealt with when the delay
        // ends.
        int nextIndex = menuIndex + 1;
        ShowingMenuInfo nextInfo = nextIndex < showingMenus.size() ? (ShowingMenuInfo) showingMenus.get(nextIndex) : null;
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        // The callback is posted with the menu as its token, so onItemHoverExit can cancel it
        // within the 200 ms. nextInfo is null when the menu is the last one showing.
        handler.postAtTime(new DispatchRunnable(this, nextInfo, item, menu), menu, uptimeMillis);
    }

    @Override
    public void onSuccess(Object result) {
    }

    /**
     * Code 27 holds the session-closed quirk looked up from the given holder.
     */
    public MultiTypeWrapper(RequestHolder quirks) {
        type = 27;
        value = (CaptureSessionOnClosedNotCalledQuirk) quirks.getQuirk(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    /**
     * API 28 and above use CaptureSessionApi28; older versions use a CompatWrapper that keeps the
     * handler in a SessionHandlerHolder.
     */
    public MultiTypeWrapper(CameraCaptureSession session, Handler handler) {
        type = 9;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            value = new CaptureSessionApi28(session, null);
        } else {
            value = new CompatWrapper(session, new SessionHandlerHolder(handler));
        }
    }

    /**
     * The store is built with EmptyExtras.INSTANCE, and getViewModel reads it by key.
     */
    public MultiTypeWrapper(ViewModelContainer store, ViewModelFactory factory) {
        type = 2;
        value = new ViewModelStore(store, factory, EmptyExtras.INSTANCE);
    }

    /**
     * A null device throws here on API 28 and above; older versions take a CompatWrapper with a
     * DeviceHandlerHolder.
     */
    public MultiTypeWrapper(CameraDevice device, Handler handler) {
        type = 11;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            value = new CameraDeviceApi28(Objects.requireNonNull(device), null);
        } else {
            value = new CompatWrapper(device, new DeviceHandlerHolder(handler));
        }
    }

    public MultiTypeWrapper(TextView view) {
        type = 24;
        value = new TextViewHelper(view);
    }

    /**
     * The EditText is wrapped in a CompatWrapper built with code 18.
     */
    public MultiTypeWrapper(EditText text) {
        type = 23;
        value = new CompatWrapper(text, (byte) 18);
    }

    /**
     * Stores the application context rather than the one passed in, so an activity given here is
     * not held by this wrapper.
     */
    public MultiTypeWrapper(Context context) {
        type = 22;
        value = context.getApplicationContext();
    }

    /**
     * A null ContentInfo throws at construction, so the accessors that cast `value` to ContentInfo
     * never get null from this constructor.
     */
    public MultiTypeWrapper(ContentInfo info) {
        type = 17;
        value = Objects.requireNonNull(info);
    }

    /**
     * Code 16 holds a ContentInfo.Builder made from the clip and source; the setters write to it
     * and build reads from it.
     */
    public MultiTypeWrapper(ClipData data, int source) {
        type = 16;
        value = ContentInfoBuilderApi31.createBuilder(data, source);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast to T is unchecked
        // because of type erasure, so any checked Throwable passes without being declared. Callers
        // write `throw sneakyThrow(...)` so the compiler sees that path end; the method itself
        // always throws and never returns a value.
        throw (T) thrown;
    }
}

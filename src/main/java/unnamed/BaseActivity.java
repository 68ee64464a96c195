/*
 * Every lifecycle callback is mirrored into lifecycleRegistry, so observers track this activity.
 * Activity results and permission results go to the launcher whose request code matches. Launchers
 * are numbered in registration order, so they must be registered in the same order on each
 * creation for codes to map back to the right callback. Back presses go to a lazily built Source
 * that falls back to the platform's back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The base of MainActivity and ScanActivity: result launchers registered before onCreate, a
 * back-press dispatcher, and a lifecycle that observers (the camera binding) follow.
 */
public abstract class BaseActivity extends Activity implements LifecycleOwner {
    /** Request codes of the launchers start here; a launcher's code is this plus its index. */
    public static final int FIRST_REQUEST_CODE = 0x4d00;

    public final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /** The back dispatcher (a Source); without a callback a back press finishes as usual. */
    public final LazyValue backDispatcher = new LazyValue(() -> new Source(this::onBackPressedFallback));

    public final ResultLauncher registerForResult(ValueHandler callback, ResultContract contract) {
        // The code is taken before the launcher is added, so the first launcher gets 0x4d00 and
        // the second 0x4d01. Codes never repeat within one activity because the list only grows.
        ResultLauncher launcher = new ResultLauncher(this, FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, the reverse of setup, so observers such as the
        // camera binding stop before the activity's own teardown.
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ((Source) backDispatcher.getValue()).onBackPressed();
    }

    /** What a back press does when no callback takes it. */
    public void onBackPressedFallback() {
        // This calls the platform's back directly rather than onBackPressed, which would route
        // back into the dispatcher and could re-enter this fallback.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes not issued by registerForResult go to the platform as usual.
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.deliverActivityResult(resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        launcher.deliverPermissionResult(grantResults);
    }

    private ResultLauncher launcherFor(int requestCode) {
        // For example, code 0x4d02 gives index 2, while any lower code gives a negative index and
        // so null.
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < launchers.size() ? launchers.get(index) : null;
    }
}

/*
 * Casts a value to the platform OnBackInvokedCallback type, and registers a BackCallback with a
 * dispatcher at overlay priority, ahead of default-priority back callbacks.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackUtil {
    public static OnBackInvokedCallback toBackInvokedCallback(Object object) {
        return (OnBackInvokedCallback) object;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}

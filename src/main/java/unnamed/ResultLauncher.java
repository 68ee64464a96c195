/*
 * Starts either a permission request or an activity for a result on BaseActivity under its request
 * code, and turns the answer into one onResult call on its callback. The two deliver methods take
 * those answers in, and which one applies follows the contract kind.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

/** Launches through its contract; the answer goes to its callback (see BaseActivity). */
public final class ResultLauncher {
    public final BaseActivity activity;
    public final int requestCode;
    public final ResultContract contract;
    public final ValueHandler callback;

    public ResultLauncher(BaseActivity activity, int requestCode, ResultContract contract, ValueHandler callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input) {
        if (contract.isPermission()) {
            String permission = (String) input;
            // An already granted permission is answered at once, without asking.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onResult(Boolean.TRUE);
                return;
            }
            // The answer arrives later in the activity under requestCode; nothing calls the
            // callback from here.
            activity.requestPermissions(new String[]{permission}, requestCode);
        } else {
            // A contract that is not a permission one treats the input as an Intent, and any other
            // type throws ClassCastException.
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }

    /** The answer to an activity start. */
    public void deliverActivityResult(int resultCode, Intent data) {
        callback.onResult(contract.parseResult(resultCode, data));
    }

    /** The answer to a permission request. */
    public void deliverPermissionResult(int[] grantResults) {
        // An empty array, which Android sends when the request is interrupted, counts as refused.
        // Only the first result is read because only one permission is asked for.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        callback.onResult(Boolean.valueOf(granted));
    }
}

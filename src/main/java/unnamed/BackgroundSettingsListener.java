/*
 * A click listener for the dialog's positive button. It does not check which button was pressed,
 * so attach it only where opening the app's settings is wanted.
 */
package unnamed;

import android.content.DialogInterface;

import world.aidd.mentor.MainActivity;

/**
 * The background-settings dialog's positive button: opens the app's system settings, where the
 * user can let the app keep working in the background.
 */
public final class BackgroundSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public BackgroundSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(activity);
    }
}

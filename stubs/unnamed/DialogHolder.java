// Stand-in for appcompat's AlertController: holds the dialog it controls.
package unnamed;

import android.app.Dialog;

public class DialogHolder {
    public Dialog dialog;
}

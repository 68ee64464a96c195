// Stand-in for appcompat's AlertController.AlertParams: what an alert dialog is built from.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class DialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    /** Listener of list items. */
    public DialogInterface.OnClickListener clickListener;
    /** Set when a click on a list item dismisses the dialog. */
    public boolean dismissOnClick;

    public DialogParams(Context context) {
        this.context = context;
    }
}

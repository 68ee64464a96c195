// Stand-in for appcompat's AlertDialog.Builder: builds a platform AlertDialog from its params.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogBuilder {
    public final DialogParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    /**
     * Copies only the title, message and two buttons; appcompat applies every param that was set.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}

// Stand-in for appcompat's AlertController.AlertParams, under the name its list click listener uses.
package unnamed;

import android.content.Context;

public class DialogController extends DialogParams {
    public DialogController(Context context) {
        super(context);
    }
}

/*
 * Forwards a list item click to the dialog controller's click listener, passing the held dialog
 * and the clicked position. It then dismisses that dialog if the controller's dismissOnClick is
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogController dialog;
    public final DialogHolder holder;

    public DialogItemClickListener(DialogController dialog, DialogHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter view, row view and row id are not passed on. The listener receives only the
        // position.
        this.dialog.clickListener.onClick(this.holder.dialog, position);
        // The listener always runs first. The dialog is then dismissed when dismissOnClick is set.
        if (this.dialog.dismissOnClick) {
            this.holder.dialog.dismiss();
        }
    }
}

// Stand-in for appcompat's DropDownListView.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class ScrollHostView extends ListView {
    public View pressedChild;

    public ScrollHostView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // appcompat also refreshes its selector state here.
        super.drawableStateChanged();
    }

    public void resetState() {
        pressedChild = null;
    }
}

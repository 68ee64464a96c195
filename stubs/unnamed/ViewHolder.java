// Stand-in for appcompat's CascadingMenuPopup hover state.
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public class ViewHolder {
    public Handler hoverHandler;
    public final ArrayList showingMenus = new ArrayList();
}

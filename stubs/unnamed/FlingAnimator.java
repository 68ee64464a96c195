// Stand-in for androidx.core's AutoScrollHelper.
package unnamed;

import android.widget.ListView;

public class FlingAnimator {
    public ListView listView;
    public ScrollHostView scrollView;
    public final FlingState scroller = new FlingState();
    public boolean running;
    public boolean pendingStart;
    public boolean pendingTouchCancel;

    public boolean canContinue() {
        return listView != null && listView.getChildCount() > 0;
    }
}

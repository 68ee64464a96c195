// Stand-in for appcompat's action mode popup state.
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.PopupWindow;

public class PopupController {
    public View anchorView;
    public ViewPropertyAnimator animator;
    public ScrollHostView contentView;
    public PopupWindow popupWindow;
}

// Stand-in for appcompat's ActionMenuView (the fields the app reads).
package androidx.appcompat.widget;

import unnamed.ActionMenuPresenter;
import unnamed.MenuCallbackBridge;
import unnamed.MenuItemClickListener;

/**
 * Not a view, unlike appcompat's ActionMenuView.
 */
public class ActionMenuView {
    public ActionMenuPresenter mPresenter;
    public MenuCallbackBridge mMenuBuilderCallback;
    public MenuItemClickListener mOnMenuItemClickListener;
}

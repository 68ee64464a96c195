// Stand-in for appcompat's ActionMenuView (obfuscated fields as the app reads them).
package androidx.appcompat.widget;

import unnamed.ActionMenuPresenter;
import unnamed.MenuCallbackBridge;
import unnamed.MenuItemClickListener;

public class ActionMenuView {
    public ActionMenuPresenter mPresenter;
    public MenuCallbackBridge mMenuBuilderCallback;
    public MenuItemClickListener mOnMenuItemClickListener;
}

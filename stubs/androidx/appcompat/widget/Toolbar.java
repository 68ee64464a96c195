// Stand-in for appcompat's Toolbar.
package androidx.appcompat.widget;

import unnamed.MenuBuilder;

/**
 * Not a view, unlike appcompat's Toolbar.
 */
public class Toolbar {
    public ActionMenuView mMenuView;
    public MenuBuilder menuHelper;
}

/*
 * One class stands for several small callbacks. The kind chosen at construction decides which
 * method has meaning, and each method casts target to the type that its kind supplies, failing
 * with a ClassCastException on any other kind. The fields are final and set only in the
 * constructors.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

/**
 * Small callbacks in one class, chosen by kind: 25 the WebView settings adapter (target: the settings
 * boundary), 12 the process lifecycle's delayed dispatch, 0 a function step of a future chain,
 * 14 an unused frame processor; the four-argument form is a menu's delayed item action.
 */
public class DispatchRunnable implements Runnable, java.util.function.Function<Object, Object> {
    public final byte kind;
    public final Object target;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        // The two-argument form leaves the three menu slots null.
        this.second = null;
        this.third = null;
        this.fourth = null;
    }

    public DispatchRunnable(byte kind) {
        this(null, kind);
    }

    public DispatchRunnable(MultiTypeWrapper wrapper, ShowingMenuInfo nextInfo, MenuItemImpl item, MenuBuilder menu) {
        // -1 marks the menu form, which is the only form that fills all four slots.
        this.kind = -1;
        this.target = wrapper;
        this.second = nextInfo;
        this.third = item;
        this.fourth = menu;
    }

    /** Lets the WebView darken pages that have no dark theme of their own. */
    public void allowAlgorithmicDarkening() {
        ((WebSettingsBoundaryInterface) target).setAlgorithmicDarkeningAllowed(true);
    }

    /** Kind 0: the next step of a future chain applies the function to the previous result. */
    @Override
    public Object apply(Object input) {
        // target has to be a TaggedFunction here, as it is for kind 0; the result is whatever that
        // function returns.
        return ((TaggedFunction) target).apply(input);
    }

    @Override
    public void run() {
    }
}

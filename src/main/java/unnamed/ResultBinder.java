/*
 * Holds back the first drawing of the activity's content with a pre-draw listener that cancels
 * each frame while the condition asks to keep the splash. install does nothing here;
 * setKeepOnScreenCondition is the call that starts the hold.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The launch splash: it holds the first frame of the activity's content while its keep-on-screen
 * condition answers true. Its other roles keep their values in the plain fields.
 */
public class ResultBinder {
    public final Activity activity;
    public Object listenerHost;
    public Object owner;
    public Object processor;
    public Object value;
    public ScreenCondition condition;

    public ResultBinder(Activity activity) {
        this.activity = activity;
    }

    /** Called before the activity's super.onCreate; the plain splash needs nothing then. */
    public void install() {
    }

    public void setKeepOnScreenCondition(ScreenCondition condition) {
        // The listener reads this field on every frame, so a later condition replaces the earlier
        // one. Each call also adds another listener.
        this.condition = condition;
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning false cancels this frame, and the listener runs again before the next
                // one, so drawing waits until shouldKeep answers false.
                if (ResultBinder.this.condition.shouldKeep()) {
                    return false;
                }
                // Removed once the condition lets go, so later frames draw without checking it.
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}

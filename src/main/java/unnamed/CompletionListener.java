/*
 * Only onAnimationEnd is overridden, so the action runs once the animation finishes, and also
 * after a cancel, since the platform calls end then. target must be a ScanSuccessAction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Kind 2: runs a ScanSuccessAction when the confirm animation ends. */
public final class CompletionListener extends AnimatorListenerAdapter {
    public final Object target;
    public final byte kind;

    public CompletionListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((ScanSuccessAction) target).complete();
    }
}

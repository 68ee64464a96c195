/*
 * Serves both viewfinder animators; each update writes the animated value into a ViewfinderView
 * field chosen by kind and requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import world.aidd.mentor.scan.ViewfinderView;

/**
 * Animation updates of the viewfinder. Kind 0: the confirm animation, whose value is the elapsed
 * time in ms. Kind 1: the live loop, whose fraction drives the scan line and shimmer.
 */
public class ViewfinderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewfinderView view;
    public final byte kind;

    public ViewfinderUpdateListener(ViewfinderView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0) {
            // The cast needs a float animator; any kind other than 0 takes the loop branch.
            view.animationTime = (Float) animation.getAnimatedValue();
        } else {
            float fraction = (Float) animation.getAnimatedValue();
            view.scanLinePosition = fraction;
            // One full turn (2π) of phase per loop: fraction 0.25 gives about 1.571 radians while
            // scanLinePosition stays 0.25.
            view.shimmerPhase = fraction * 6.2831855f;
        }
        view.invalidate();
    }
}

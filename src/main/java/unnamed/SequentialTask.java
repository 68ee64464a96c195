/*
 * A byte-coded Runnable: run() switches on type, casts target to the class that case needs and
 * acts on it. Code 9 drains a SequentialExecutor's queue on the calling thread, code 0 drives one
 * frame of an auto-scroll fling and reposts itself, and the other codes clear a pressed child,
 * dismiss, cancel, clear a cached pair, show the soft keyboard, deliver a pending result or run a
 * wrapped runnable. Any code outside 0 to 9 reaches the default case, which opens a toolbar's
 * overflow menu. Codes 0 and 9 carry state between runs, in the animator and in the executor's
 * state field.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayDeque;

public final class SequentialTask implements Runnable {
    public final byte type;
    public final Object target;

    public SequentialTask(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    // Runs queued tasks one after another until the queue is empty, restoring the interrupt flag if one was seen.
    public void drainQueue() {
        Runnable runnable;
        int claimed = 0;
        // Collects interrupts seen between tasks; Thread.interrupted() clears the flag before each
        // task so one task's interrupt does not leak into the next, and the flag is set again when
        // the drain ends.
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue;
                ArrayDeque monitor = queue = ((SequentialExecutor) target).queue;
                l2:
                {
                    Throwable error;
                    l3:
                    {
                        l4:
                        {
                            l5:
                            {
                                synchronized (queue) {
                                    // claimed marks that this call has claimed the executor, so
                                    // the claim happens once per drain.
                                    if (claimed == 0) {
                                        SequentialExecutor executor = (SequentialExecutor) target;
                                        // State 4 means another drain already holds the executor,
                                        // so this call leaves without running anything.
                                        if (executor.state == 4) {
                                            break l5;
                                        }
                                        // runCount goes up once per drain that claims the
                                        // executor.
                                        executor.runCount += 1L;
                                        executor.state = 4;
                                        claimed = 1;
                                    }
                                    runnable = (Runnable) ((SequentialExecutor) target).queue.poll();
                                    // An empty queue puts the executor back to state 1 while the
                                    // queue lock is still held, then ends the drain.
                                    if (runnable == null) {
                                        ((SequentialExecutor) target).state = 1;
                                        break l4;
                                    } else {
                                        break l2;
                                    }
                                }
                            }
                            try {
                                // Both exits return normally unless an interrupt was seen, in
                                // which case they break out of the loop to set the interrupt flag
                                // again.
                                if (interrupted) {
                                    break;
                                }
                                return;
                            } catch (Throwable failure) {
                                error = failure;
                                break l3;
                            }
                        }
                        try {
                            if (interrupted) {
                                break;
                            }
                            return;
                        } catch (Throwable failure) {
                            error = failure;
                        }
                    }
                    while (true) {
                        try {
                            monitor.getClass();
                            throw new IllegalMonitorStateException();
                        } catch (Throwable failure) {
                            error = failure;
                        }
                    }
                }
                interrupted |= Thread.interrupted();
                try {
                    // A RuntimeException from one task is logged and the drain moves on to the
                    // next; other throwables leave the loop.
                    runnable.run();
                } catch (RuntimeException ex) {
                    Diagnostics.logError("SequentialExecutor", "Exception while executing runnable " + runnable, ex);
                }
            }
        } catch (Throwable error) {
            // The interrupt flag is restored before the throwable is passed on.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw error;
        }
        // Reached only when the drain ends after seeing an interrupt.
        Thread.currentThread().interrupt();
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FlingAnimator animator = (FlingAnimator) target;
                ScrollHostView scrollView = animator.scrollView;
                FlingState scroller = animator.scroller;
                if (animator.running) {
                    // The first frame after a start sets the clock: endTimeMillis -1 means no end
                    // time yet, and lastTimeMillis starts equal to startTimeMillis.
                    if (animator.pendingStart) {
                        animator.pendingStart = false;
                        scroller.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.endTimeMillis = -1L;
                        scroller.lastTimeMillis = scroller.startTimeMillis;
                        scroller.progress = 0.5f;
                    }

                    // The fling stops once the end time plus threshold has passed, for example
                    // after 1500 ms with an end of 1000 and a threshold of 500, or when
                    // canContinue() is false; otherwise one step is taken.
                    if (scroller.endTimeMillis > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTimeMillis + scroller.threshold || !animator.canContinue()) {
                        animator.running = false;
                    } else {
                        if (animator.pendingTouchCancel) {
                            animator.pendingTouchCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Sent once so the view drops the touch gesture in progress.
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            scrollView.onTouchEvent(event);
                            event.recycle();
                        }

                        // A zero lastTimeMillis means the start step above never set the clock.
                        if (scroller.lastTimeMillis == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float t = scroller.interpolate(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.lastTimeMillis;
                        scroller.lastTimeMillis = currentAnimationTimeMillis;
                        // The factor 4t - 4t² is 0 at t 0 and 1 and peaks at 1 when t is 0.5; for
                        // example 16 ms elapsed at t 0.5 with velocityScale 10 gives 16 x 1 x 10 =
                        // 160, and the int cast truncates toward zero.
                        int delta = (int) (elapsed * (t * 4.0f + -4.0f * t * t) * scroller.velocityScale);
                        animator.listView.scrollListBy(delta);
                        // The task reposts itself every frame until running becomes false.
                        scrollView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 1: {
                ScrollHostView view = (ScrollHostView) target;
                // Clearing the pressed child and refreshing drawable state removes the pressed
                // look.
                view.pressedChild = null;
                view.drawableStateChanged();
                return;
            }
            case 2:
                ((Dismissible) target).dismiss(true);
                return;
            case 3:
                ((RequestTag) target).cancel(true);
                return;
            case 4: {
                JsBridge bridge = (JsBridge) target;
                DeferredRunnable deferred = (DeferredRunnable) bridge.payload;
                // getAndSet(null) takes the pending value atomically, so only the run that sees it
                // non-null removes the deferred callbacks, and later runs do nothing.
                if (deferred.pending.getAndSet(null) != null) {
                    ((Handler) bridge.owner).removeCallbacks(deferred);
                    return;
                }
                return;
            }
            case 8:
                ((Runnable) target).run();
                return;
            case 5: {
                CachedPair pair = (CachedPair) target;
                pair.second = null;
                pair.first = null;
                return;
            }
            case 7: {
                SearchView.SearchAutoComplete complete = (SearchView.SearchAutoComplete) target;
                // The soft keyboard is requested only while a show request is pending, and the
                // flag is cleared so it is requested once.
                if (complete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) complete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(complete, 0);
                    complete.mHasPendingShowSoftInputRequest = false;
                    return;
                }
                return;
            }
            case 6:
                Object result;
                // The pending result is swapped for NO_RESULT under the lock and delivered after
                // the lock is released; a run with no new result delivers NO_RESULT.
                synchronized (((ResultDispatcher) target).lock) {
                    result = ((ResultDispatcher) target).pendingResult;
                    ((ResultDispatcher) target).pendingResult = ResultDispatcher.NO_RESULT;
                }
                ((ResultDispatcher) target).deliverResult(result);
                return;
            case 9:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    // An Error puts the executor back in state 1, so a later drain can claim it
                    // again, before the Error is rethrown.
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).state = 1;
                    }
                    throw error;
                }
            default: {
                ActionMenuView view = ((Toolbar) target).mMenuView;
                // The overflow menu is shown only when both the menu view and its presenter exist.
                if (view != null) {
                    ActionMenuPresenter menuPresenter = view.mPresenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

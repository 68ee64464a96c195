// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: a pull-down-to-refresh container of one child.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ConditionCheck;
import unnamed.ResultCallback;

/**
 * Holds one child that fills it. A downward drag of more than the trigger distance, while the
 * layout is enabled, not refreshing and the child cannot scroll up, starts a refresh and tells the
 * refresh listener (ResultCallback.onComplete). Field names are the library's own.
 */
public class SwipeRefreshLayout extends ViewGroup {
    /** The default spinner colours. */
    public static final int[] DEFAULT_COLORS = {0xFF000000};

    public boolean mRefreshing;
    public int mOriginalOffsetTop;
    public int mSpinnerOffsetEnd;
    public boolean mUsingCustomStart;
    public int mProgressBackgroundColor;
    public int[] mColorSchemeColors = DEFAULT_COLORS;
    public ResultCallback mListener;
    public ConditionCheck mChildScrollUpCallback;
    public float mTotalDragDistance;
    private float initialDownY = -1f;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSpinnerOffsetEnd = (int) (64 * density);
        mTotalDragDistance = mSpinnerOffsetEnd;
    }

    public void setOnRefreshListener(ResultCallback listener) {
        mListener = listener;
    }

    public void setOnChildScrollUpCallback(ConditionCheck callback) {
        mChildScrollUpCallback = callback;
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        mProgressBackgroundColor = color;
    }

    public void setColorSchemeColors(int... colors) {
        mColorSchemeColors = colors;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows or stops the spinner; the listener is not told. */
    public void setRefreshing(boolean refreshing) {
        // Only the flag changes; no spinner is shown or animated, unlike the library.
        mRefreshing = refreshing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            reset();
        }
    }

    /** Drops a drag in progress. */
    public void reset() {
        initialDownY = -1f;
    }

    /** Applies the default spinner colours. */
    public void l() {
        setColorSchemeColors(DEFAULT_COLORS);
    }

    public boolean canChildScrollUp() {
        if (mChildScrollUpCallback != null) {
            return mChildScrollUpCallback.canChildScrollUp();
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Any downward move is intercepted here; the library waits until the drag has
                // passed the touch slop.
                return initialDownY >= 0 && ev.getY() - initialDownY > 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Raw finger travel is compared with mTotalDragDistance; the library first halves
                // the travel beyond touch slop, so its pull must be about twice as long. With
                // density 2 the threshold is 128 px, so a 129 px pull triggers here.
                boolean pulled = initialDownY >= 0 && ev.getY() - initialDownY > mTotalDragDistance;
                reset();
                if (pulled) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onComplete();
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }
}

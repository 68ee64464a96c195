package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * Kind 0 targets a PopupHolder, kind 1 a PopupController, and any other kind a ResultBinder whose
 * owner is a PopupController.
 */
public final class ViewTransitionTask extends TextIo {
    public final byte kind;
    public final Object target;

    public ViewTransitionTask(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void finishTransition() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PopupController controller = ((PopupHolder) target).controller;
                // Restores full opacity at the end of the transition.
                controller.contentView.setAlpha(1.0f);
                // The listener is detached before the animator is dropped, so it cannot fire
                // again. The animator must be non-null here.
                controller.animator.setListener(null);
                controller.animator = null;
                return;
            }
            case 1: {
                PopupController controller = (PopupController) target;
                controller.contentView.setAlpha(1.0f);
                controller.animator.setListener(null);
                controller.animator = null;
                return;
            }
            default: {
                PopupController controller = (PopupController) ((ResultBinder) target).owner;
                // 8 is View.GONE. The content is hidden before it is dismissed or reset.
                controller.contentView.setVisibility(8);
                PopupWindow popupWindow = controller.popupWindow;
                // A popup is dismissed. Content attached directly to a parent view asks that
                // parent to reapply insets instead.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (controller.contentView.getParent() instanceof View) {
                    View parent = (View) controller.contentView.getParent();
                    WeakHashMap tags = InputConnectionHelper.tags;
                    parent.requestApplyInsets();
                }
                controller.contentView.resetState();
                controller.animator.setListener(null);
                controller.animator = null;
                View anchorView = controller.anchorView;
                WeakHashMap tags = InputConnectionHelper.tags;
                // The anchor also reapplies insets once the content is gone.
                anchorView.requestApplyInsets();
                return;
            }
        }
    }

    @Override
    public void startTransition() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((PopupHolder) target).controller.contentView.setVisibility(0);
                return;
            case 1: {
                PopupController controller = (PopupController) target;
                controller.contentView.setVisibility(0);
                if (controller.contentView.getParent() instanceof View) {
                    View parent = (View) controller.contentView.getParent();
                    WeakHashMap tags = InputConnectionHelper.tags;
                    parent.requestApplyInsets();
                }
                return;
            }
            default:
                // Other kinds need no start step.
                return;
        }
    }
}

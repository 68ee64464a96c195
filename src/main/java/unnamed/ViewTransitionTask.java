/*
 * Transition start and finish callbacks for a popup controller, chosen by kind: kind 0 reaches the
 * controller through a holder, kind 1 is handed the controller itself, and any other kind reaches
 * it as the owner of a result binder. For kinds 0 and 1, start makes the content visible, with
 * kind 1 also asking the parent view to re-apply insets, and finish restores full alpha. For other
 * kinds, start does nothing, while finish hides the content, dismisses the popup window or asks
 * the parent for insets, resets the content and asks the anchor for insets. Every finish path
 * removes the animator's listener and then drops the animator.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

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
        switch (kind) {
            case 0: {
                PopupController controller = ((PopupHolder) target).controller;
                controller.contentView.setAlpha(1.0f);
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
                // The content is hidden before it is dismissed or reset.
                controller.contentView.setVisibility(View.GONE);
                PopupWindow popupWindow = controller.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (controller.contentView.getParent() instanceof View) {
                    View parent = (View) controller.contentView.getParent();
                    parent.requestApplyInsets();
                }
                controller.contentView.resetState();
                controller.animator.setListener(null);
                controller.animator = null;
                controller.anchorView.requestApplyInsets();
                return;
            }
        }
    }

    @Override
    public void startTransition() {
        switch (kind) {
            case 0:
                ((PopupHolder) target).controller.contentView.setVisibility(View.VISIBLE);
                return;
            case 1: {
                PopupController controller = (PopupController) target;
                controller.contentView.setVisibility(View.VISIBLE);
                if (controller.contentView.getParent() instanceof View) {
                    View parent = (View) controller.contentView.getParent();
                    parent.requestApplyInsets();
                }
                return;
            }
            default:
                // Other kinds need no setup at the start of a transition.
                return;
        }
    }
}

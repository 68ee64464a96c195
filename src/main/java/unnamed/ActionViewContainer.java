/*
 * Wraps a view that must implement CollapsibleActionView in a FrameLayout built on the view's
 * context, holding it as its child.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewContainer
  extends FrameLayout
  implements CollapsibleActionHolder
{
  public final CollapsibleActionView actionView;


  public ActionViewContainer(View view)
  {
    super(view.getContext());
    this.actionView = (CollapsibleActionView) view;
    addView(view);
  }

}

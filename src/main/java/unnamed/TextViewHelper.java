/*
 * Forwards calls to an ActiveTextViewHelper only when TextProcessor.instance is set. Until then,
 * setAllCaps does nothing, getFilters returns its input unchanged, and setEnabled just stores the
 * flag on the delegate.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class TextViewHelper
  extends BaseTextViewHelper 
{
  public final ActiveTextViewHelper delegate;


  public TextViewHelper(TextView textView)
  {
    this.delegate = new ActiveTextViewHelper(textView);
  }


  @Override
  public final void setAllCaps(boolean allCaps)
  {
    if (TextProcessor.instance == null) {
      return;
    }
    this.delegate.setAllCaps(allCaps);
  }


  @Override
  public final void setEnabled(boolean enabled)
  {
    if (TextProcessor.instance == null)
    {
      this.delegate.enabled = enabled;
      return;
    }
    this.delegate.setEnabled(enabled);
  }


  @Override
  public final InputFilter[] getFilters(InputFilter[] filters)
  {
    if (TextProcessor.instance == null) {
      return filters;
    }
    return this.delegate.getFilters(filters);
  }

}

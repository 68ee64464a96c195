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
  public final void setAllCaps(boolean z)
  {
    boolean z2;
    // Without a TextProcessor instance, the caps setting is dropped entirely.
    if (TextProcessor.instance != null) 
    {
      z2 = true;
    } else {
      z2 = false;
    }
    if (!z2) {
      return;
    }
    this.delegate.setAllCaps(z);
  }


  @Override
  public final void setEnabled(boolean z)
  {
    boolean z2;
    if (TextProcessor.instance != null) 
    {
      z2 = true;
    } else {
      z2 = false;
    }
    ActiveTextViewHelper pjVar = this.delegate;
    // Without a TextProcessor instance, the flag is only stored on the delegate and its setEnabled
    // is not called.
    if (!z2) 
    {
      pjVar.enabled = z;
      return;
    }
    pjVar.setEnabled(z);
  }


  @Override
  public final InputFilter[] getFilters(InputFilter[] inputFilterArr)
  {
    boolean z;
    if (TextProcessor.instance != null) {
      z = true;
    } else {
      z = false;
    }
    // Filters pass through unchanged until a TextProcessor instance exists.
    if (!z) {
      return inputFilterArr;
    }
    return this.delegate.getFilters(inputFilterArr);
  }

}

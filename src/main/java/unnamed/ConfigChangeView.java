/*
 * An empty View that runs the given callback on each configuration change delivered to it, passing
 * on none of the Configuration details.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView
  extends View 
{
  public final ConfigChangeCallback listener;


  public ConfigChangeView(ConfigChangeCallback listener, Context baseContext)
  {
    super(baseContext);
    this.listener = listener;
  }


  public final void onConfigurationChanged(Configuration configuration)
  {
    this.listener.run();
  }

}

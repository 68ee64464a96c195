// Stand-in for a view fade step.
package unnamed;

import android.view.View;

public class ViewFadeTask {
    public View view;
    public View overlay;
}

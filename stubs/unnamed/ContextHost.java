// Stand-in for the context holder of a receiver registration.
package unnamed;

import android.content.Context;

public class ContextHost {
    public final Context context;

    public ContextHost(Context context) {
        this.context = context;
    }
}

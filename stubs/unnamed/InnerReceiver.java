// Stand-in for a registration's broadcast receiver.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InnerReceiver extends BroadcastReceiver {
    public final ReceiverRegistration registration;

    public InnerReceiver(ReceiverRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registration.onReceive();
    }
}

// Stand-in for CameraX's observer that hands values on while active.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultListener {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Receiver receiver;

    public ResultListener(Receiver receiver) {
        this.receiver = receiver;
    }

    public interface Receiver {
        void deliver(Object value);
    }
}

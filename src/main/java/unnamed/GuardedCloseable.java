/*
 * Wraps a CloseableSource in one of two modes picked by constructor: mode 0 holds a resource owner
 * weakly and registers a close listener, mode 1 guards close with an atomic flag.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GuardedCloseable
  extends WrappedCloseable 
{
  public final byte mode;
  public final Object guard;

  // Holds the owner weakly and registers a close listener.
  public GuardedCloseable(CloseableSource closeable, ResourceOwner resource) {
    super(closeable);
    this.mode = 0;
    this.guard = new WeakReference<>(resource);
    addCloseListener(new CloseListener(this, (byte) 0));
  }

  // Closes the wrapped source at most once.
  public GuardedCloseable(CloseableSource closeable) {
    super(closeable);
    this.mode = 1;
    this.guard = new AtomicBoolean(false);
  }

  public void close() {
    switch (mode) {
      case 1:
        AtomicBoolean flag = (AtomicBoolean) guard;
        // getAndSet lets only the first caller through, even across threads.
        if (!flag.getAndSet(true)) {
          super.close();
        }
        break;
      // Mode 0 has no guard, so each call closes again.
      default:
        super.close();
        break;
    }
  }
}

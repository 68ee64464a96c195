/*
 * active starts true and is atomic, so a change made on one thread is seen by others; writer stays
 * null until one is opened.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** An image writing session: whether it is active and its writer, if one was opened. */
public final class ImageSession {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public Object writer;
}

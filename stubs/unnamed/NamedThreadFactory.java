// Stand-in for androidx.core's named thread factory.
package unnamed;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // androidx.core sets a given process priority instead.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}

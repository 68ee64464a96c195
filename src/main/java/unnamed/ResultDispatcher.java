/*
 * Stores a value that deliverResult replaces under a lock, counting the replacements in version.
 * It also tracks observers, so onActive fires when the first one arrives and onInactive when the
 * last one leaves; subclasses override those two hooks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value holder whose observers are registered while they listen. deliverResult sets the value;
 * pendingResult holds a value posted from another thread until it is delivered.
 */
public class ResultDispatcher {
    public static final Object NO_RESULT = new Object();

    public final Object lock = new Object();
    public volatile Object pendingResult = NO_RESULT;
    public volatile Object value;
    public int version;
    public final List<Object> observers = new ArrayList<>();

    public ResultDispatcher() {
    }

    public ResultDispatcher(Object value) {
        this.value = value;
    }

    public void deliverResult(Object result) {
        synchronized (lock) {
            value = result;
            // version goes up by one for every delivery, even when the same value is delivered
            // again; e.g. three deliveries to a fresh holder leave version at 3.
            version++;
        }
    }

    public Object getValue() {
        // Reads the volatile field without the lock, so it sees the latest finished delivery.
        return value;
    }

    public final Object current() {
        return getValue();
    }

    public final void register(Object observer) {
        boolean first;
        synchronized (lock) {
            first = observers.isEmpty();
            observers.add(observer);
        }
        // The hook runs outside the lock, so it can call back into this holder without deadlocking
        // on the lock.
        if (first) {
            onActive();
        }
    }

    public final void addObserver(Object observer) {
        register(observer);
    }

    public final void unregister(Object observer) {
        boolean last;
        synchronized (lock) {
            // Removing an observer that was never added returns false, so no hook fires. An
            // observer added twice must be removed twice before onInactive runs.
            last = observers.remove(observer) && observers.isEmpty();
        }
        if (last) {
            onInactive();
        }
    }

    public void onActive() {
    }

    public void onInactive() {
    }
}

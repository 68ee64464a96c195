// Stand-in for the lifecycle library's LifecycleRegistry: tracks the owner's state and moves each observer
// through the events in between, calling its methods annotated with OnLifecycleEvent or OnEvent.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry {
    public final LifecycleOwner owner;
    public LifecycleState state = LifecycleState.INITIALIZED;
    /** Observer to the state it has been moved to. */
    public final LinkedHashMap<Object, LifecycleState> observers = new LinkedHashMap<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public LifecycleState getCurrentState() {
        return state;
    }

    /** Adds an observer and brings it up to the current state at once. */
    public void addObserver(Object observer) {
        if (observers.containsKey(observer)) return;
        LifecycleState initial = state == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED;
        observers.put(observer, initial);
        sync(observer);
    }

    public void removeObserver(Object observer) {
        observers.remove(observer);
    }

    public void handleLifecycleEvent(LifecycleEvent event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(LifecycleState next) {
        if (state == next) return;
        state = next;
        // Observers are always moved in the order they were added, including on the way down,
        // whereas the lifecycle library's registry moves them down in reverse order of addition.
        for (Object observer : new ArrayList<>(observers.keySet())) {
            sync(observer);
        }
        if (state == LifecycleState.DESTROYED) observers.clear();
    }

    private void sync(Object observer) {
        while (observers.containsKey(observer)) {
            LifecycleState at = observers.get(observer);
            LifecycleEvent event;
            if (at.compareTo(state) < 0) {
                event = LifecycleEvent.upFrom(at);
            } else if (at.compareTo(state) > 0) {
                event = LifecycleEvent.downFrom(at);
            } else {
                return;
            }
            if (event == null) return;
            observers.put(observer, event.getTargetState());
            dispatch(observer, event);
        }
    }

    private void dispatch(Object observer, LifecycleEvent event) {
        // Only public methods annotated with OnLifecycleEvent or OnEvent are called, while the
        // library's registry also delivers events to LifecycleEventObserver and
        // DefaultLifecycleObserver implementations.
        for (Method method : observer.getClass().getMethods()) {
            OnLifecycleEvent onLifecycleEvent = method.getAnnotation(OnLifecycleEvent.class);
            OnEvent onEvent = method.getAnnotation(OnEvent.class);
            LifecycleEvent wanted = onLifecycleEvent != null ? onLifecycleEvent.value() : onEvent != null ? onEvent.value() : null;
            if (wanted != event && wanted != LifecycleEvent.ON_ANY) continue;
            Class<?>[] params = method.getParameterTypes();
            Object[] args = new Object[params.length];
            if (params.length > 0 && params[0].isInstance(owner)) args[0] = owner;
            if (params.length > 1) args[1] = event;
            try {
                method.invoke(observer, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

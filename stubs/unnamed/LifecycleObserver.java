// Stand-in for the lifecycle library's LifecycleObserver (marker; events reach methods annotated with OnLifecycleEvent or OnEvent).
package unnamed;

public interface LifecycleObserver {
}

// Stand-in for the lifecycle library's LifecycleObserver, as used by the camera repository's observer.
package unnamed;

public interface LifecycleListener extends LifecycleObserver {
}

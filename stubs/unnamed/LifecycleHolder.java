// Stand-in for the lifecycle library's LifecycleOwner as the camera repository sees it.
package unnamed;

public interface LifecycleHolder extends LifecycleOwner {
}

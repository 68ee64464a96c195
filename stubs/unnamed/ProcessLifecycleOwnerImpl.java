// Stand-in for the lifecycle library's ProcessLifecycleOwner.
package unnamed;

public interface ProcessLifecycleOwnerImpl extends LifecycleOwner {
}

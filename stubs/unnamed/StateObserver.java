// Stand-in for CameraX's observer of state updates.
package unnamed;

public interface StateObserver {
    void onUpdate(StateUpdate update);
}

// Stand-in for CameraX's per-use-case attach/active state.
package unnamed;

public final class UseCaseState {
    public boolean attached;
    public boolean active;
}

// Stand-in for CameraX owner of a state holder.
package unnamed;

public class CameraStateOwner {
    public CameraStateHolder stateHolder;
}

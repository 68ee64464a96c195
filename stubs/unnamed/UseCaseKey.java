// Stand-in for CameraX key of a lifecycle camera binding.
package unnamed;

public class UseCaseKey {
}

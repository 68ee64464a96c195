// Stand-in for CameraX pending capture request.
package unnamed;

public class PendingRequest {
}

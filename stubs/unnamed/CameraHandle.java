// Stand-in for CameraX's Camera: BoundCamera joined with CameraHolder.
package unnamed;

public interface CameraHandle extends CameraHolder, BoundCamera {}

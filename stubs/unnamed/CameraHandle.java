// Stand-in for CameraX's Camera under its other name.
package unnamed;

public interface CameraHandle extends CameraHolder, BoundCamera {}

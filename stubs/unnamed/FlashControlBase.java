// Stand-in for CameraX flash control.
package unnamed;

public abstract class FlashControlBase {
    public abstract ControlConfig getConfig();
}

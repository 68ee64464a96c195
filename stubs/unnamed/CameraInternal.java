// Stand-in for CameraX CameraInternal: a camera with its control, info and state; a device stand-in extends it.
package unnamed;

import java.util.List;

public class CameraInternal {
    public int state;
    public boolean active;
    public ControlHandle control;
    public CameraProperties info;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setInactive(boolean closing) {
        this.active = false;
    }

    /** A CameraCharacteristics.LENS_FACING_* value; a device overrides it. */
    public int getLensFacing() {
        return -1;
    }

    /** The use cases bound to this camera; a device overrides these and streams to them while attached. */
    public void addUseCases(List<?> useCases) {
    }

    public void removeUseCases(List<?> useCases) {
    }

    public void attach() {
    }

    public void detach() {
    }
}

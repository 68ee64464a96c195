// Stand-in for CameraX's use-case config options.
package unnamed;

public interface Keys extends Options {
    CameraOption PRIORITY = new CameraOption("camerax.core.useCase.surfaceOccupancyPriority", Integer.class, null);
    CameraOption CAPTURE_TYPE = new CameraOption("camerax.core.useCase.captureType", CaptureMode.class, null);
}

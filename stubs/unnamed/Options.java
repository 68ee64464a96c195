// Stand-in for CameraX's readable use-case config with its output options.
package unnamed;

public interface Options {
    CameraOption ASPECT_RATIO = new CameraOption("camerax.core.imageOutput.targetAspectRatio", Integer.class, null);
    CameraOption TRANSFORM = new CameraOption("camerax.core.imageOutput.resolutionSelector", Transform.class, null);
    CameraOption SELECTOR_OPTION = TRANSFORM;

    OptionConfig getConfig();

    default Object retrieveOption(CameraOption option) {
        return getConfig().retrieveOption(option);
    }

    static void checkOptions(Options config) {
    }
}

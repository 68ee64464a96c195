// Stand-in for CameraX's readable use-case config with its output options.
package unnamed;

public interface Options {
    CameraOption ASPECT_RATIO = new CameraOption("camerax.core.imageOutput.targetAspectRatio", Integer.class, null);
    CameraOption RESOLUTION_SELECTOR = new CameraOption("camerax.core.imageOutput.resolutionSelector", Transform.class, null);

    OptionConfig getConfig();

    default Object retrieveOption(CameraOption option) {
        return getConfig().retrieveOption(option);
    }

    static void checkOptions(Options config) {
    }
}

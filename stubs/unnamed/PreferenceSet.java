// Stand-in for CameraX's image analysis default config.
package unnamed;

public final class PreferenceSet {
    public static final CameraOption OUTPUT_FORMAT = new CameraOption("camerax.core.imageAnalysis.outputImageFormat", Integer.class, null);
    public final CaptureConfigBundle options;

    public PreferenceSet(CaptureConfigBundle options) {
        this.options = options;
    }
}

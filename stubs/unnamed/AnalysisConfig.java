// Stand-in for CameraX's ImageAnalysisConfig.
package unnamed;

public final class AnalysisConfig implements Options {
    public static final CameraOption STRATEGY_OPTION = new CameraOption("camerax.core.imageAnalysis.backpressureStrategy", Integer.class, null);
    public final CaptureConfigBundle config;

    public AnalysisConfig(CaptureConfigBundle config) {
        this.config = config;
    }

    @Override
    public OptionConfig getConfig() {
        return config;
    }
}

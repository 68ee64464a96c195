// Stand-in for CameraX unsupported feature group resolution.
package unnamed;

public class FeatureResolution extends FeatureResolutionResult {
    public static final FeatureResolution UNSUPPORTED = new FeatureResolution();
}

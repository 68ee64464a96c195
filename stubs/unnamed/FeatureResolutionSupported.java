// Stand-in for CameraX supported feature group resolution.
package unnamed;

public class FeatureResolutionSupported extends FeatureResolutionResult {
    public final MultiTypeWrapper features;

    public FeatureResolutionSupported(MultiTypeWrapper features) {
        this.features = features;
    }
}

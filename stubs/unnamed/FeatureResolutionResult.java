// Stand-in for CameraX feature group resolution result.
package unnamed;

public class FeatureResolutionResult {
}

// Stand-in for CameraX feature group of a use case binding.
package unnamed;

import java.util.List;
import java.util.Set;

public class FeatureGroup {
    public Set features;
    public List useCases;
}

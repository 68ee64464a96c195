// Stand-in for CameraX map of use case bindings.
package unnamed;

import java.util.HashMap;

public class UseCaseMap extends HashMap {
}

/*
 * There is one instance per process. Its constructor points the inherited lifecycleManager at its
 * own initializer, so both refer to the same state.
 */
package unnamed;

/** The process-wide camera provider that the scan screen binds its use cases through. */
public class CameraProviders extends CameraProviderRef {
    public static final CameraProviders shared = new CameraProviders();

    public final CameraInitializer initializer = new CameraInitializer();

    public CameraProviders() {
        lifecycleManager = initializer;
    }
}

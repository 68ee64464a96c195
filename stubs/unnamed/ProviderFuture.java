// Stand-in for the ListenableFuture of CameraX's camera provider.
package unnamed;

public interface ProviderFuture extends ListenableResult {}

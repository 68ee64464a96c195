/*
 * One-method camera torch switch that returns a ListenableResult for callers to follow.
 */
package unnamed;

/** Torch control of a camera. */
public interface TorchControl {
    ListenableResult enableTorch(boolean on);
}

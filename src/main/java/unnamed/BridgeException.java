package unnamed;

/** Thrown when a bridge value cannot be built. */
public class BridgeException extends Exception {
}

// Stand-in for CameraX Config: a read-only set of options.
package unnamed;

public interface OptionConfig {
    /** Throws IllegalArgumentException when the option is not set. */
    Object retrieveOption(CameraOption option);
}

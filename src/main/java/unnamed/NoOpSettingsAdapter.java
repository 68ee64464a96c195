/*
 * Passes boundary and type to DispatchRunnable unchanged and gives allowAlgorithmicDarkening an
 * empty body, so that call has no effect.
 */
package unnamed;

/** The settings adapter of a WebSettings the glue cannot convert: every call does nothing. */
public class NoOpSettingsAdapter extends DispatchRunnable {
    public NoOpSettingsAdapter(Object boundary, byte type) {
        super(boundary, type);
    }

    @Override
    public void allowAlgorithmicDarkening() {
    }
}

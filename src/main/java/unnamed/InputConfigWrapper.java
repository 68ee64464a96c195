/*
 * Gives a camera2 InputConfiguration value semantics by delegating equals, hashCode and toString
 * to it, so two wrappers are equal exactly when their configurations are.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;

import java.util.Objects;

/** Wrapper for an {@link InputConfiguration}. */
public class InputConfigWrapper {
    public final InputConfiguration mConfig;

    /**
     * The parameter is Object and is cast, so passing any other type throws ClassCastException.
     */
    public InputConfigWrapper(Object inputConfig) {
        mConfig = (InputConfiguration) inputConfig;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof InputConfigWrapper)) {
            return false;
        }

        final InputConfigWrapper other = (InputConfigWrapper) obj;

        return Objects.equals(mConfig, other.mConfig);
    }

    @Override
    public final int hashCode() {
        return mConfig.hashCode();
    }

    @Override
    public final String toString() {
        return mConfig.toString();
    }
}

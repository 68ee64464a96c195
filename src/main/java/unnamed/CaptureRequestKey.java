/*
 * Equality and hash follow the wrapped key, so two wrappers of the same key collapse to one option
 * in a map.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

/** A capture request key used as a request option. */
public final class CaptureRequestKey {
    public final CaptureRequest.Key<?> key;

    public CaptureRequestKey(CaptureRequest.Key<?> key) {
        this.key = key;
    }

    /**
     * A factory in option-creation style that always makes a new wrapper.
     */
    public static CaptureRequestKey optionOf(CaptureRequest.Key<?> key) {
        return new CaptureRequestKey(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CaptureRequestKey && ((CaptureRequestKey) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}

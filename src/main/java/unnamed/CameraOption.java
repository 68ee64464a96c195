/*
 * Immutable option key built from an id string, a required value class and an optional token, with
 * equals and hashCode both defined over all three fields.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

public final class CameraOption {

    public final Object token;
    public final Class valueClass;
    public final String keyId;


    public CameraOption(String id, Class valueClass, CaptureRequest.Key token) {
        this.keyId = id;
        // A null valueClass is rejected; should nullError return, throw null still raises a
        // NullPointerException, so valueClass is never null in a built option.
        if (valueClass == null) {
            RuntimeExceptionsKt.nullError("Null valueClass");
            throw null;
        } else {
            this.valueClass = valueClass;
            this.token = token;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CameraOption)) {
            return false;
        } else {
            CameraOption option = (CameraOption) other;
            if (this.keyId.equals(option.keyId) && this.valueClass.equals(option.valueClass)) {
                Object otherToken = option.token;
                Object ownToken = this.token;
                // Tokens count as equal when both are null, or when this token's equals accepts
                // the other token.
                if (ownToken == null) {
                    if (otherToken == null) {
                        return true;
                    }
                } else if (ownToken.equals(otherToken)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int keyHash = this.keyId.hashCode();
        // Each field's hash is folded in with xor and a multiply by 1000003; a null token adds 0,
        // matching the null-equals-null rule in equals.
        int combined = (keyHash ^ 1000003) * 1000003 ^ this.valueClass.hashCode();
        int result = combined * 1000003;
        Object token = this.token;
        int tokenHash;
        if (token == null) {
            tokenHash = 0;
        } else {
            tokenHash = token.hashCode();
        }

        return result ^ tokenHash;
    }

    @Override
    public final String toString() {
        return "Option{id=" + this.keyId + ", valueClass=" + this.valueClass.toString() + ", token=" + this.token + "}";
    }
}

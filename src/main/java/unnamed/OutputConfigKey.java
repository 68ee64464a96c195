package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

/**
 * Hash key for an output configuration plus its dynamic range profile and physical camera id; two
 * keys match only when all three match.
 */
public final class OutputConfigKey {

    public final OutputConfiguration outputConfig;

    /**
     * dynamicRangeProfile and physicalCameraId are mutable and part of hashCode, so leave them
     * unchanged while the key is stored in a hash collection.
     */
    public long dynamicRangeProfile = DynamicRangeProfiles.STANDARD;

    public String physicalCameraId;

    public OutputConfigKey(OutputConfiguration outputConfig) {
        this.outputConfig = outputConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof OutputConfigKey)) return false;
        OutputConfigKey key = (OutputConfigKey) other;
        return outputConfig.equals(key.outputConfig) && dynamicRangeProfile == key.dynamicRangeProfile && Objects.equals(physicalCameraId, key.physicalCameraId);
    }

    @Override
    public final int hashCode() {
        int result = outputConfig.hashCode() ^ 31;
        int i1 = (physicalCameraId != null ? physicalCameraId.hashCode() : 0) ^ ((result << 5) - result);
        int i2 = (i1 << 5) - i1;
        return Long.hashCode(dynamicRangeProfile) ^ i2;
    }
}

/*
 * Value object pairing a map of stream specs with a maximum frame rate. Equality and hashing use
 * both fields.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult {
    public final Map streamSpecs;
    public final int maxFrameRate;

    public StreamSpecQueryResult(int maxFrameRate, Map streamSpecs) {
        this.streamSpecs = streamSpecs;
        this.maxFrameRate = maxFrameRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamSpecQueryResult)) {
            return false;
        } else {
            StreamSpecQueryResult result = (StreamSpecQueryResult) other;
            return LangUtils.areEqual(this.streamSpecs, result.streamSpecs) && this.maxFrameRate == result.maxFrameRate;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the map's hash plus the rate, consistent with equals. For example,
        // a map hash of 2 and a rate of 30 give 92.
        int specsHash = this.streamSpecs.hashCode() * 31;
        int rateHash = Integer.hashCode(this.maxFrameRate);

        return specsHash + rateHash;
    }

    @Override
    public final String toString() {
        // The label reads maxSupportedFrameRate even though the field is maxFrameRate.
        return "StreamSpecQueryResult(streamSpecs=" + this.streamSpecs + ", maxSupportedFrameRate=" + this.maxFrameRate + ")";
    }
}

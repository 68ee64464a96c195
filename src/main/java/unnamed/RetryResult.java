/*
 * Describes what happens after an attempt: whether to retry, after how many milliseconds, and
 * whether to finish without counting a failure. NONE, RETRY_LATER and COMPLETE_WITHOUT_FAILURE are
 * shared instances. The constructor rejects completing without failure combined with a retry.
 */
package unnamed;

public final class RetryResult {

    public static final RetryResult NONE = new RetryResult(false, 0L, false);

    public static final RetryResult RETRY_LATER = new RetryResult(true, 500L, false);

    public static final RetryResult COMPLETE_WITHOUT_FAILURE;
    public final boolean shouldRetry;
    public final short delayMillis;
    public final boolean completeWithoutFailure;

    static {
        new RetryResult(true, 100L, false);
        COMPLETE_WITHOUT_FAILURE = new RetryResult(false, 0L, true);
    }

    public RetryResult(boolean shouldRetry, long delayMillis, boolean completeWithoutFailure) {
        this.shouldRetry = shouldRetry;
        // Stored as a short; the 500 and 100 ms delays used here fit unchanged.
        this.delayMillis = (short) delayMillis;
        if (completeWithoutFailure) {
            Checks.checkArgument("shouldRetry must be false when completeWithoutFailure is set to true", !shouldRetry);
        }

        this.completeWithoutFailure = completeWithoutFailure;
    }
}

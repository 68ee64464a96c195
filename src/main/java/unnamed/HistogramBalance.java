/*
 * Holds fixed-size count and score arrays, plus static helpers that move one bin's count according
 * to its score and test whether a four-bin histogram has a plausible shape.
 */
package unnamed;

public abstract class HistogramBalance extends PatternBase {

    public final int[] lowCounts = new int[4];
    public final int[] highCounts = new int[8];
    public final float[] lowScores = new float[4];
    public final float[] highScores = new float[4];
    /**
     * Half the length of highCounts, so four entries each.
     */
    public final int[] evenBins = new int[highCounts.length / 2];
    public final int[] oddBins = new int[highCounts.length / 2];

    /**
     * Scans scores for the first bins.length indices and decrements the bin with the lowest score.
     * On ties the lowest index wins, because only a strictly smaller score moves the choice.
     */
    public static void decrementMin(int[] bins, float[] scores) {
        int indexMin = 0;
        float min = scores[0];
        for (int i = 1; i < bins.length; i++) {
            if (scores[i] < min) {
                indexMin = i;
                min = scores[i];
            }
        }
        bins[indexMin]--;
    }

    /**
     * Mirrors decrementMin but increments the bin with the highest score, and ties also keep the
     * lowest index.
     */
    public static void incrementMax(int[] bins, float[] scores) {
        int indexMax = 0;
        float max = scores[0];
        for (int i = 1; i < bins.length; i++) {
            if (scores[i] > max) {
                indexMax = i;
                max = scores[i];
            }
        }
        bins[indexMax]++;
    }

    /**
     * Reads bins 0 to 3 for the ratio and every bin for the spread. For {10, 10, 2, 2}: 20/24 ≈
     * 0.833 is inside the range, and max 10 < 10 × min 2 = 20, so it passes. An all-zero input
     * gives 0/0 = NaN, which fails both bounds and returns false.
     */
    public static boolean isPlausibleHistogram(final int[] bins) {
        int maxValue = Integer.MIN_VALUE;
        int minValue = Integer.MAX_VALUE;
        final int sum = bins[0] + bins[1];
        final float rangePercent = sum / (float) (sum + bins[2] + bins[3]);
        if (!(rangePercent >= .7916667f && rangePercent <= .89285713f)) {
            return false;
        }
        for (final int bin : bins) {
            if (bin > maxValue) {
                maxValue = bin;
            }
            if (bin < minValue) {
                minValue = bin;
            }
        }
        return maxValue < 10 * minValue;
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * The search window of an alignment pattern (black-white-black runs of about one module each) and
 * the candidates found in it.
 */
public final class PatternCrossCheck {
    public final Object image;
    public final ArrayList possibleCenters = new ArrayList<>(5);
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;

    public PatternCrossCheck(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
    }

    public final boolean isPatternMatch(int[] stateCount) {
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /** Confirms a candidate seen twice; the first sighting is kept in possibleCenters. */
    public final DetectedPattern checkCandidate(int y, int endX, int[] stateCount) {
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        float centerX = (endX - stateCount[2]) - stateCount[1] / 2.0f;
        float centerY = crossCheckVertical(y, (int) centerX, 2 * stateCount[1], total);
        if (Float.isNaN(centerY)) {
            return null;
        }
        float size = total / 3.0f;
        for (Object center : possibleCenters) {
            if (((DetectedPattern) center).aboutEquals(size, centerY, centerX)) {
                return new DetectedPattern((centerX + ((DetectedPattern) center).x) / 2.0f,
                        (centerY + ((DetectedPattern) center).y) / 2.0f, size);
            }
        }
        possibleCenters.add(new DetectedPattern(centerX, centerY, size));
        return null;
    }

    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalTotal) {
        BitMatrix matrix = (BitMatrix) image;
        int[] counts = new int[3];
        int i = startI;
        while (i >= 0 && matrix.get(centerJ, i) && counts[1] <= maxCount) {
            counts[1]++;
            i--;
        }
        if (i < 0 || counts[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && !matrix.get(centerJ, i) && counts[0] <= maxCount) {
            counts[0]++;
            i--;
        }
        if (counts[0] > maxCount) {
            return Float.NaN;
        }
        i = startI + 1;
        while (i < matrix.height && matrix.get(centerJ, i) && counts[1] <= maxCount) {
            counts[1]++;
            i++;
        }
        if (i == matrix.height || counts[1] > maxCount) {
            return Float.NaN;
        }
        while (i < matrix.height && !matrix.get(centerJ, i) && counts[2] <= maxCount) {
            counts[2]++;
            i++;
        }
        if (counts[2] > maxCount) {
            return Float.NaN;
        }
        int total = counts[0] + counts[1] + counts[2];
        if (5 * Math.abs(total - originalTotal) >= 2 * originalTotal || !isPatternMatch(counts)) {
            return Float.NaN;
        }
        return (i - counts[2]) - counts[1] / 2.0f;
    }
}

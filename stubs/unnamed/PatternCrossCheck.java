// Stand-in for a QR decoder's alignment-pattern search pieces; the app decodes through ZXing (ContentHolder).
package unnamed;

import java.util.ArrayList;

/** The search window of an alignment pattern and the candidates seen in it; only compiles. */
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

    /** Each of the three runs is within half a module of the module size. */
    public final boolean isPatternMatch(int[] stateCount) {
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= moduleSize / 2.0f) {
                return false;
            }
        }
        return true;
    }

    /** Keeps the candidate whose runs end at endX on row y; none is confirmed here. */
    public final DetectedPattern checkCandidate(int y, int endX, int[] stateCount) {
        float size = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
        // Unlike ZXing's handlePossibleCenter, this does no vertical cross-check and does not
        // match earlier candidates, so every call adds one candidate and returns null.
        possibleCenters.add(new DetectedPattern(endX - stateCount[2] - stateCount[1] / 2.0f, y, size));
        return null;
    }
}

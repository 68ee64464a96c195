/*
 * Measures how far the camera image shifts between frames and stacks recent chroma planes, aligned
 * by that drift, so that a faint pattern can be read from them. pushFrame crops and downsamples
 * each frame's luma, band-pass filters and windows it, and transforms it to a 128×128 spectrum. It
 * phase-correlates that spectrum with the previous one to advance offsetX and offsetY, then
 * appends the chroma plane with those offsets to a history of at most 16 frames, all under lock.
 * decodeMessage takes the history under the same lock and resamples every frame onto the newest
 * one. It then finds a high-energy spot to choose filter scales and passes contrast-normalised
 * byte grids to decoder until one of them yields text.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Tracks the frame-to-frame drift of the camera image by phase correlation
 * and keeps the drift-compensated chroma planes of the most recent frames.
 * Decoding stacks those planes, band-pass filters the result and hands a
 * normalised byte grid to the decoder.
 */
public final class PhaseTracker {

    /** Side length of the correlation grid. */
    private static final int SPECTRUM_SIZE = 128;

    /* Scale multipliers cycled over successive decode attempts. */
    public static final float[] SCALE_STEPS = { 1.0f, .75f, 1.35f };
    /* Relative blur radii tried on each decode attempt. */
    public static final float[] BLUR_FACTORS = { .35f, .22f };

    /**
     * Counts decodeMessage calls that reach the scale step. The count modulo 3 picks the
     * SCALE_STEPS entry, so successive calls use 1.0, 0.75, 1.35 and then repeat.
     */
    public int decodeAttempts;
    /**
     * decodeMessage gives this decoder one byte grid per blur factor and stops at the first
     * non-null text.
     */
    public final ContentHolder decoder = new ContentHolder((byte) 14);

    /**
     * Guards history, previousSpectrum, offsetX, offsetY and frameSize. pushFrame writes them,
     * decodeMessage reads history and frameSize, and reset clears them.
     */
    public final Object lock = new Object();
    /**
     * Chroma planes in oldest-first order, each stored with the cumulative offset its frame had
     * when it was captured.
     */
    public final FrameDeque history = new FrameDeque();
    public final Fft fft;
    public final float[] hannWindow;
    /**
     * Spectrum of the last frame pushed. It is null after a reset or a size change, so the next
     * frame only seeds the correlation.
     */
    public ValuePair previousSpectrum;
    /**
     * Cumulative drift since tracking last restarted, measured in pixels of the gridSize grid
     * rather than the 128 grid.
     */
    public float offsetX, offsetY;
    /**
     * gridSize of the planes in history. decodeMessage allocates size × size arrays from it, so
     * all stored planes must share it.
     */
    public int frameSize;
    
    /**
     * Declared volatile so that a Detection written by decodeMessage is visible to threads that
     * read it without the lock. It is null when no spot passes the energy test.
     */
    public volatile Detection detection;

    public PhaseTracker() {
        fft = new Fft();
        
        // Hann taper 0.5 − 0.5·cos(2πi/127). It is 0 at both ends and close to 1 in the middle, so
        // the image fades out at its borders and the periodic FFT sees no hard edges.
        float[] hann1d = new float[SPECTRUM_SIZE];
        for (int i = 0; i < SPECTRUM_SIZE; i++)
            hann1d[i] = (float) (.5 - .5 * Math.cos(2 * Math.PI * i / (SPECTRUM_SIZE - 1)));
            
        // The 2-D weight is the outer product of the 1-D taper, so corners weigh 0 and the centre
        // weighs close to 1.
        float[] window2d = new float[SPECTRUM_SIZE * SPECTRUM_SIZE];
        for (int row = 0; row < SPECTRUM_SIZE; row++)
            for (int col = 0; col < SPECTRUM_SIZE; col++)
                window2d[row * SPECTRUM_SIZE + col] = hann1d[row] * hann1d[col];
                
        hannWindow = window2d;
    }

    public static void pushFrame(
        PhaseTracker self, byte[] luma, int lumaStride, byte[] chroma, int chromaRow, int chromaCol, int width, int height
    ) {
        /* Square crop centered in the sensor frame. */
        int cropSide = 2 * (int) (Math.min(width, height) * .8f / 2);
        int gridSize = cropSide / 2;
        // A frame whose smaller side is under 320 gives a grid below 128 and is dropped without
        // touching any state (320·0.8 = 256 → grid 128).
        if (gridSize < SPECTRUM_SIZE) return;
        
        // Origins are rounded down to even values so that 2×2 luma blocks line up with
        // half-resolution chroma. For 1920×1080 this gives originX 528 and originY 108.
        int originX = 2 * ((width - cropSide) / 2 / 2);
        int originY = 2 * ((height - cropSide) / 2 / 2);

        float[] luminance = new float[gridSize * gridSize];
        float[] chromaRed = new float[gridSize * gridSize];
        
        /* 2x2 box downsample + matching chroma sample. */
        for (int y = 0; y < gridSize; y++) {
            int sensorRow = originY + 2 * y;
            
            int lumaOffset = sensorRow * lumaStride + originX;
            // Chroma is half resolution: its row is half the sensor row, and its columns are
            // counted in pixel strides of chromaCol from originX / 2.
            int chromaOffset = (originY / 2 + y) * chromaRow + originX / 2 * chromaCol;
            
            for (int x = 0; x < gridSize; x++) {
                int topLeft = lumaOffset + 2 * x;
                int bottomLeft = topLeft + lumaStride;
                
                byte s00 = luma[topLeft];
                byte s01 = luma[topLeft + 1];
                byte s10 = luma[bottomLeft];
                byte s11 = luma[bottomLeft + 1];
                
                // Masking with 0xFF reads each byte as 0..255 instead of a signed value.
                int quadSum = ((s00 & 0xFF) + (s01 & 0xFF) + (s10 & 0xFF) + (s11 & 0xFF));
                float averageLuma = quadSum / 4.0f;
                
                luminance[y * gridSize + x] = averageLuma;
                // Subtracting 128 centres the chroma sample at zero, so neutral chroma contributes
                // nothing when frames are summed.
                chromaRed[y * gridSize + x] = (chroma[chromaOffset + x * chromaCol] & 0xFF) - 128.0f;
            }
        }

        /* Box-average the luminance down to a SPECTRUM_SIZE grid. */
        float[] downsampled = new float[SPECTRUM_SIZE * SPECTRUM_SIZE];
        // For gridSize 432 the step is 3.375, so output row 0 averages source rows 0–2 and row 1
        // averages rows 3–5. The max(…+1) guarantees at least one sample per cell.
        float strideStep = gridSize / (float) SPECTRUM_SIZE;
        
        for (int row = 0; row < SPECTRUM_SIZE; row++) {
            float yStart = row * strideStep;
            int iyStart = (int)yStart;
            int iyEnd = Math.max(iyStart + 1, (int)((row + 1) * strideStep));
            
            for (int col = 0; col < SPECTRUM_SIZE; col++) {
                float xStart = col * strideStep;
                int ixStart = (int)xStart;
                int ixEnd = Math.max(ixStart + 1, (int)((col + 1) * strideStep));
                
                float lumaSum = 0;
                int sampleCount = 0;
                
                for (int sy = iyStart; sy < iyEnd; sy++) {
                    for (int sx = ixStart; sx < ixEnd; sx++) {
                        lumaSum += luminance[sy * gridSize + sx];
                        sampleCount++;
                    }
                }
                
                downsampled[row * SPECTRUM_SIZE + col] = lumaSum / sampleCount;
            }
        }

        // The difference of sigma-0.7 and sigma-6 blurs keeps mid-scale texture and removes both
        // pixel noise and slow brightness changes before correlation.
        float[] fineScale = SignalMath.blur(downsampled, SPECTRUM_SIZE, .7f);
        float[] coarseScale = SignalMath.blur(downsampled, SPECTRUM_SIZE, 6f);
        
        float[] windowedDiffOfGaussians = new float[SPECTRUM_SIZE * SPECTRUM_SIZE];
        for (int i = 0; i < windowedDiffOfGaussians.length; i++)
            windowedDiffOfGaussians[i] = (fineScale[i] - coarseScale[i]) * self.hannWindow[i];

        float[] spectrumImag = new float[SPECTRUM_SIZE * SPECTRUM_SIZE];
        // Forward transform (flag false). The two arrays passed in then serve as the stored
        // spectrum, so windowedDiffOfGaussians becomes its real part.
        self.fft.transform2D(windowedDiffOfGaussians, spectrumImag, false);
        ValuePair newSpectrum = new ValuePair(windowedDiffOfGaussians, spectrumImag);

        synchronized (self.lock) {
            // A frame of a different size restarts tracking from zero offsets with an empty
            // history.
            if (gridSize != self.frameSize) {
                self.history.clear();
                self.previousSpectrum = null;
                self.offsetY = self.offsetX = 0;
                self.frameSize = gridSize;
            }

            if (self.previousSpectrum != null) {
                float[] motion = self.correlate(self.previousSpectrum, newSpectrum);
                // A weak correlation peak counts as lost tracking: the offsets restart at 0, but
                // this frame still becomes the new reference spectrum.
                if (motion == null) {
                    self.history.clear();
                    self.offsetY = self.offsetX = 0;
                } else {
                    // correlate measures motion in 128-grid pixels, so it is scaled by gridSize /
                    // 128. For example, 2.0 at gridSize 432 adds 6.75.
                    self.offsetX += gridSize * motion[0] / SPECTRUM_SIZE;
                    self.offsetY += gridSize * motion[1] / SPECTRUM_SIZE;
                }
            }

            self.previousSpectrum = newSpectrum;
            self.history.addLast(new CurveData(chromaRed, self.offsetX, self.offsetY));
            
            /* Keep at most BUFFER frames. */
            int BUFFER = 16;
            // Drops the oldest planes until at most 16 remain.
            while (self.history.count > BUFFER)
                self.history.removeFirst();
        }
    }

    public static final float sampleWrapped(float[] grid, int col, int row) {
        // Adding SPECTRUM_SIZE before the modulo handles indices down to −128, so −1 maps to 127
        // and 128 maps to 0, matching the FFT's periodicity.
        int idxRow = ((row + SPECTRUM_SIZE) % SPECTRUM_SIZE) * SPECTRUM_SIZE;
        int idxCol = (col + SPECTRUM_SIZE) % SPECTRUM_SIZE;
        return grid[idxRow + idxCol];
    }
    
    /**
     * Returns null with fewer than 4 frames or when every blur factor fails to decode. As a side
     * effect it replaces detection on every call that gets past the frame check.
     */
    public final String decodeMessage() {
        List<CurveData> snapshot; 
        int size;
        
        // Only the history copy and frameSize are taken under the lock. All filtering works on the
        // returned list, so pushFrame is not blocked meanwhile.
        synchronized (lock) {
            snapshot = CollectionHelpers.snapshot(history);
            size = frameSize;
        }
        
        int WINDOW_SIZE = 4;
        if (snapshot.size() < WINDOW_SIZE) return null;
        if (snapshot.isEmpty()) throw new NoSuchElementException("List is empty.");
        // The newest frame is the reference, and every frame is resampled into its position.
        CurveData reference = snapshot.get(snapshot.size() - 1);
        
        float[] accumulatedSum = new float[size * size];
        float[] overlapWeight = new float[size * size];
        
        for (CurveData frame : snapshot) {
            float dx = frame.offsetX - reference.offsetX;
            float dy = frame.offsetY - reference.offsetY;
            
            /* Bilinear sampling: read source at (x + dx, y + dy) with sub-pixel weights. */
            int idx = (int) Math.floor(dx);
            int idy = (int) Math.floor(dy);
            float fx = dx - idx;
            float fy = dy - idy;
            float w00 = (1 - fx) * (1 - fy);
            float w01 = fx * (1 - fy);
            float w10 = (1 - fx) * fy;
            float w11 = fx * fy;

            // The bounds keep srcY and srcY + 1 inside 0..size−1. For example, idy = −2 covers
            // rows 2..size−1, and idy = 3 covers rows 0..size−5.
            int yMin = Math.max(0, -idy);
            int yMax = Math.min(size, size - idy - 1);
            
            float[] sourceValues = frame.values;
            
            for (int y = yMin; y < yMax; y++) {
                int srcY = y + idy;
                int xMin = Math.max(0, -idx);
                int xMax = Math.min(size, size - idx - 1);
                
                for (int x = xMin; x < xMax; x++) {
                    int srcX = x + idx;
                    float src00 = sourceValues[srcY * size + srcX];
                    float src01 = sourceValues[srcY * size + srcX + 1];
                    float src10 = sourceValues[(srcY + 1) * size + srcX];
                    float src11 = sourceValues[(srcY + 1) * size + srcX + 1];
                    
                    int index = y * size + x;
                    float value = accumulatedSum[index];
                    value += w00 * src00 + w01 * src01 + w10 * src10 + w11 * src11;
                    
                    accumulatedSum[index] = value;
                    // Counts how many frames actually reached this pixel, since shifted frames
                    // leave edge pixels uncovered.
                    overlapWeight[index]++;
                }
            }
        }
        
        /* Average the stacked samples and turn hit counts into the fraction
           of frames that covered each pixel. */
        float coverage = snapshot.size();
        // Example: a pixel hit by 12 of 16 frames gets sum / 12 and coverage 0.75.
        for (int idx = 0; idx < accumulatedSum.length; idx++) {
            float weight = overlapWeight[idx];
            if (weight > 0) accumulatedSum[idx] /= weight;
            overlapWeight[idx] /= coverage;
        }
        
        /* Local energy of the residual after subtracting a blur. */
        float[] residual = new float[size * size];
        float sigmaBackground = 3f;
        float[] blurred = SignalMath.blur(accumulatedSum, size, sigmaBackground);
        
        for (int idx = 0; idx < accumulatedSum.length; idx++) {
            float delta = accumulatedSum[idx] - blurred[idx];
            residual[idx] = delta * delta;
        }
        
        // Blurring the squared residual with radius size / 40 (10.8 at size 432) turns it into a
        // local energy map.
        residual = SignalMath.blur(residual, size, size / 40f);
        
        float absoluteMax = - Float.MAX_VALUE, absoluteMin = Float.MAX_VALUE;
        for (float v : residual) {
            if (v < absoluteMin) absoluteMin = v;
            if (v > absoluteMax) absoluteMax = v;
        }
        
        float robustMin, robustMax;
        // A flat map has no spread to histogram, so the extremes are used directly.
        if (absoluteMax <= absoluteMin) {
            robustMin = absoluteMin;
            robustMax = absoluteMax;
        } else {
            int NHIST = 1024;
            int[] hist = new int[NHIST];
            // The scale maps absoluteMin to bin 0 and absoluteMax to bin 1023, so every value
            // indexes a valid bin.
            float scale = (NHIST - 1) / (absoluteMax - absoluteMin);
            
            for (float v : residual) hist[(int) ((v - absoluteMin) * scale)]++;
            
            // robustMin is the lower edge of the first bin where the cumulative count passes half
            // the pixels.
            int median = (int) (residual.length * .5f);
            int acc = 0;
            
            robustMin = absoluteMax;
            for (int i = 0; i < NHIST; i++) {
                acc += hist[i];
                if (acc > median) {
                    robustMin = i / scale + absoluteMin;
                    break;
                }
            }
            
            // 99.5th percentile: 432² = 186624 pixels gives 185690. Taking the bin where the count
            // first exceeds this stops a few extreme pixels from setting the threshold.
            int p99_5 = (int)(residual.length * 0.995f);
                int sum = 0;
                
                robustMax = absoluteMax;
                for (int i = 0; i < NHIST; i++) {
                    sum += hist[i];
                    if (sum > p99_5) {
                        robustMax = (i / scale) + absoluteMin;
                        break;
                    }
                }
        }
        
        float threshold = robustMax * .35f;
        
        float signalSum = 0, noiseSum = 0;
        float xMoment = 0, yMoment = 0;
        int signalCount = 0;
        
        for (int i = 0; i < residual.length; i++) {
            float currentValue = residual[i];
            
            if (currentValue > threshold) {
                signalSum += currentValue;
                // Sums column and row indices of above-threshold pixels, so dividing by
                // signalCount gives the spot's centroid.
                xMoment += (i % size);
                yMoment += (i / size);
                signalCount++;
            } else {
                noiseSum += currentValue;
            }
        }
        
        // Diameter of a circle whose area equals signalCount. For example, 5000 pixels give about
        // 79.8.
        float spotDiameter = 2f * (float) Math.sqrt(signalCount / (float) Math.PI);
        
        /* A spot counts when its mean energy exceeds four times the background's. */
        boolean spotFound = signalCount >= 1 && signalCount < residual.length
            && signalSum / signalCount > (noiseSum / (residual.length - signalCount) + 1e-6f) * 4.0f;
        // Coordinates and diameter are fractions of size, and +0.5 moves to pixel centres. For
        // example, a mean column of 215.5 at size 432 gives 0.5.
        detection = spotFound ? new Detection(
            (xMoment / signalCount + .5f) / size,
            (yMoment / signalCount + .5f) / size,
            (spotDiameter / size)
        ) : null;
        
        // Example: diameter 79.8 gives 1.11, which is raised to 1.5. Without a spot, size 432
        // gives 6.0, within the upper limit 432 / 30 = 14.4.
        float baseScale = RangeHelpers.clamp(
            spotFound ? spotDiameter / 72f : size / 72f,
            1.5f,
            size / 30f
        );
        // With baseScale 6, successive calls use 6, 4.5 and 8.1.
        float blurBase = SCALE_STEPS[decodeAttempts++ % SCALE_STEPS.length] * baseScale;
        
        for (float blurFactor : BLUR_FACTORS) {
            // With blurBase 6, the short scales are 2.1 and 1.32, the long scale is 9.6 and the
            // local background is 18. Short scales never drop below 0.6.
            float shortScale = Math.max(.6f, blurFactor * blurBase);
            float longScale = 1.6f * blurBase, localBackground = 3f * blurBase;
            
            float[] shortScaleSmooth = SignalMath.blur(accumulatedSum, size, shortScale);
            float[] longScaleSmooth = SignalMath.blur(accumulatedSum, size, longScale);
            float[] differenceOfGaussians = new float[size * size];
            
            for (int idx = 0; idx < differenceOfGaussians.length; idx++)
                differenceOfGaussians[idx] = shortScaleSmooth[idx] - longScaleSmooth[idx];
                
            float[] squaredValues = new float[size * size];
            for (int idx = 0; idx < squaredValues.length; idx++) {
                float value = differenceOfGaussians[idx];
                squaredValues[idx] = value * value;
            }
            
            float[] averageOfSquares = SignalMath.blur(squaredValues, size, localBackground);
            byte[] discreteSignal = new byte[size * size];
            
            for (int idx = 0; idx < discreteSignal.length; idx++) {
                // Dividing by the local RMS evens out contrast across the image. Pixels covered by
                // under half the frames get 0, which maps to the neutral byte 128.
                float signal = overlapWeight[idx] < .5f
                    ? 0
                    : differenceOfGaussians[idx] / (float)Math.sqrt(averageOfSquares[idx] + .01f);
                float gain = 70;
                float bias = 128;
                // Examples: signal 1 gives 198, and signal −2 gives −12, which is clamped to 0.
                discreteSignal[idx] = (byte) SignalMath.toUnsignedByte(RangeHelpers.clamp(gain * signal + bias, 0, 255));
            }
            
            String text = decoder.decode(new ByteGrid(size, discreteSignal));
            if (text != null) return text;
        }
        return null;
    }

    /**
     * Phase correlation between two stored spectra. It returns the shift {dx, dy} in 128-grid
     * pixels, or null when no clear peak exists.
     */
    public final float[] correlate(ValuePair previous, ValuePair current) {
        float[] previousReal = (float[]) previous.first;
        float[] previousImag = (float[]) previous.second;
        // The previous spectrum is copied because the inverse transform overwrites xReal and xImag
        // in place.
        float[] xReal   = Arrays.copyOf(previousReal, previousReal.length);
        float[] xImag   = Arrays.copyOf(previousImag, previousImag.length);
        
        float[] currReal = (float[]) current.first;
        float[] currImag = (float[]) current.second;

        for (int i = 0; i < SPECTRUM_SIZE * SPECTRUM_SIZE; i++) {
            float aReal = xReal[i],  aImag = xImag[i];
            float bReal = currReal[i], bImag = currImag[i];
            
            // Computes a·conj(b). Dividing by its magnitude keeps only phase, so the inverse gives
            // a sharp peak at the shift.
            float crossReal = aReal * bReal + aImag * bImag;
            float crossImag = aImag * bReal - aReal * bImag;
            // The 1e-6 avoids division by zero where either spectrum is zero.
            float magnitude = (float) Math.sqrt(crossReal * crossReal + crossImag * crossImag) + 1e-6f;
            
            xReal[i] = crossReal / magnitude;
            xImag[i] = crossImag / magnitude;
        }
        fft.transform2D(xReal, xImag, true);
        
        int maxIdx = 0;
        for (int i = 1; i < xReal.length; i++)
            if (xReal[i] > xReal[maxIdx]) maxIdx = i;
            
        // A peak below 0.03 is treated as no reliable match.
        if (xReal[maxIdx] < 0.03f) return null;
        
        int peakX = maxIdx % SPECTRUM_SIZE, peakY = maxIdx / SPECTRUM_SIZE;
        
        /* Parabolic sub-pixel refinement around the peak. */
        float leftValue = sampleWrapped(xReal, peakX - 1, peakY),
            centralValue = xReal[maxIdx],
            rightValue = sampleWrapped(xReal, peakX + 1, peakY);

        // Parabola through three samples. For L 0.2, C 0.8, R 0.4, the curvature is −1.0 and the
        // step is (0.2−0.4)/−2 = 0.1, which moves the peak toward the larger neighbour.
        float curvatureX = leftValue - 2 * centralValue + rightValue;
        float hStep = curvatureX == 0 ? 0 : (leftValue - rightValue) / (2 * curvatureX);
        
        float dx = peakX + hStep;
        float topValue = sampleWrapped(xReal, peakX, peakY - 1), bottomValue = sampleWrapped(xReal, peakX, peakY + 1);
        float curvatureY = topValue - 2 * centralValue + bottomValue;
        float vStep = curvatureY == 0 ? 0 : (topValue - bottomValue) / (2 * curvatureY);
        
        float dy = peakY + vStep;

        // Peaks beyond half the grid stand for negative shifts, so 126.0 becomes −2.
        if (dx > SPECTRUM_SIZE / 2) dx -= SPECTRUM_SIZE;
        if (dy > SPECTRUM_SIZE / 2) dy -= SPECTRUM_SIZE;
        
        // The result is negated, so a peak at column 126 yields motion +2.
        return new float[] { -dx, -dy };
    }

    /**
     * frameSize and decodeAttempts are kept, so the next frame of the same size does not clear
     * history again.
     */
    public final void reset() {
        // Takes the same lock as pushFrame, so a reset is never interleaved with a frame update.
        synchronized (lock) {
            history.clear();
            previousSpectrum = null;
            offsetX = offsetY = 0;
            detection = null;
        }
    }
}

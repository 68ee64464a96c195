/*
 * Draws a scanner overlay: a dimmed mask with a rounded hole, corner brackets, twinkling dots and
 * a scan band, with the mode chosen by the sign of animationTime. While animationTime is negative,
 * each onDraw call smooths transitionProgress and the tracked center and size from the frame
 * delta, then morphs frameRect toward a square around that center whenever the call comes within
 * 1200 ms of lastTriggerTime. From 0 ms onward, animationTime drives a timeline: the corners
 * shrink to a circle by 280 ms, a glow and three spinning rings run until 1050 ms, and a check
 * mark draws over the next 350 ms. onSizeChanged builds frameRect, the mask path, the check path
 * and both gradient shaders that onDraw reuses, so geometry is valid only after it has run. onDraw
 * reads shimmerPhase, scanLinePosition and the target fields but does not set them; the repeating
 * animator runs only while the view is attached.
 */
package world.aidd.mentor.scan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import unnamed.MathUtils;
import unnamed.RandomSource;
import unnamed.ViewUpdateListener;

public final class ViewfinderView extends View {

    /**
     * Stroke color of the corner brackets and the check mark; the same RGB also tints the scan and
     * glow gradients.
     */
    public static final int ACCENT_COLOR;
    /**
     * One color per ring, indexed by the ring number 0 to 2 in onDraw.
     */
    public static final int[] SCAN_ARC_COLORS;

    /**
     * Pixels per dp, used to scale every stroke width, radius and inset below.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final Paint maskPaint;
    public final Paint cornerPaint;
    public final Paint arcPaint;
    public final Paint centerPaint;
    public final Paint scanPaint;
    /**
     * Reused every frame to slide the scan gradient down to the scan line without rebuilding the
     * shader.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Path cornerPath = new Path();
    public final Path checkPath = new Path();
    public final Path checkSegmentPath = new Path();
    public final PathMeasure checkMeasure = new PathMeasure();
    public final Paint dotPaint;

    /**
     * Resting square set in onSizeChanged; every tracking transition and the completion timeline
     * start from it.
     */
    public final RectF frameRect = new RectF();
    public final RectF animatedRect = new RectF();
    public final RectF arcRect = new RectF();
    /**
     * Scratch bounds shared by all four addCorner calls, so drawing a frame of corners allocates
     * nothing.
     */
    public final RectF arcBounds = new RectF();
    /**
     * Full-view mask with a fixed 26 dp rounded hole at frameRect, used when no tracked hole is
     * shown.
     */
    public final Path framePath = new Path();
    public final Path maskPath = new Path();
    public final Path clipPath = new Path();
    /**
     * Current tracked rectangle, recomputed by updateViewfinderRect on each tracking frame.
     */
    public final RectF viewfinderRect = new RectF();
    // Far in the past, so the viewfinder starts out untriggered.
    public long lastTriggerTime = -4611686018427387904L;
    public float centerX, centerY, size;
    /**
     * Read only while tracking; the smoothed centerX, centerY and size then close in on them.
     */
    public float targetCenterX, targetCenterY, targetSize;
    public float cornerRadius, arcRadius;
    /**
     * Start of the 280 ms shrink in completion mode, together with the two initial radii.
     */
    public final RectF initialRect = new RectF();
    public float initialCornerRadius, initialArcRadius;
    /**
     * Starts at 0, so the first tracking frame sees a huge delta that the clamp in onDraw cuts to
     * 100 ms.
     */
    public long lastFrameTime;
    public final ArrayList<float[]> particles = new ArrayList<>(46);
    public float shimmerPhase;
    public float scanLinePosition;
    public float transitionProgress;
    /**
     * Negative selects live tracking; zero or more is milliseconds into the completion timeline.
     */
    public float animationTime = -1f;
    public final ValueAnimator animator;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the color is fixed here; onDraw sets the alpha every frame before drawing the mask.
        maskPaint.setColor(Color.rgb(11, 12, 24));

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(ACCENT_COLOR);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4f * density);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);

        // Shared by the rings and the check mark, so color, width and alpha are set again before
        // each use.
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shaders for this paint and centerPaint depend on view size and are attached in
        // onSizeChanged.
        scanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);

        // Each particle: relative x, relative y, shimmer phase offset, radius in dp.
        for (int index = 0; index < 46; index++) {
            // Positions are fractions of the view size, so dots rescale with it; radii span 0.6 to
            // 2.0 dp.
            particles.add(new float[]{RandomSource.DEFAULT.getRandom().nextFloat(), RandomSource.DEFAULT.getRandom().nextFloat(), RandomSource.DEFAULT.getRandom().nextFloat() * 6.28f, RandomSource.DEFAULT.getRandom().nextFloat() * 1.4f + 0.6f});
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        // Produces a 0 to 1 value every 2400 ms, repeating forever with even pacing.
        animator.setDuration(2_400L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewUpdateListener(this, (byte) 1));
    }

    // Adds one rounded corner bracket: a leg along y, the arc, then a leg along x.
    public static final void addCorner(Path path, float length, ViewfinderView viewfinderView,
                                  float radius, float startX, float startY, float signX, float signY, float startAngle) {
        // For the top-left corner with length 40 and radius 20 at (0,0), this moves to (0,40),
        // lines to (0,20), arcs to (20,0), then lines to (40,0).
        path.moveTo(startX, startY + signY * length);
        final RectF arcBounds = viewfinderView.arcBounds;
        // Square of side 2*radius that sits inside the corner; min and max keep it well formed
        // when a sign is negative.
        arcBounds.set(Math.min(startX, startX + signX * 2f * radius), Math.min(startY, startY + signY * 2f * radius), Math.max(startX, startX + signX * 2f * radius), Math.max(startY, startY + signY * 2f * radius));
        path.lineTo(startX, startY + signY * radius);
        // Sweep sign follows the product of signs, so each arc bends from the vertical leg into
        // the horizontal leg; the arc starts where the preceding lineTo ended.
        path.arcTo(arcBounds, startAngle, signX * signY > 0f ? 90f : -90f, false);
        path.lineTo(startX + signX * length, startY);
    }

    public static float lerp(final float from, final float to, final float progress) {
        return from + (to - from) * progress;
    }

    public final void drawCorners(Canvas canvas, RectF rectF, float radius, float legExtra) {
        float cappedRadius = rectF.width() / 2f;
        if (!(radius > cappedRadius)) {
            cappedRadius = radius;
        }
        // Example: width 200 px, radius 52 and legExtra 52 give legs of 0.4*52+52 = 72.8, under
        // the cap of 100.
        float legLength = 0.4f * cappedRadius + legExtra;
        float cappedLength = rectF.width() / 2f;
        if (!(legLength > cappedLength)) {
            cappedLength = legLength;
        }
        Path cornerPath = this.cornerPath;
        cornerPath.reset();
        // Once radius and leg length both reach half the width, the straight legs collapse to zero
        // and the four arcs join into one circle.
        addCorner(cornerPath, cappedLength, this, cappedRadius, rectF.left, rectF.top, 1f, 1f, 180f);
        addCorner(cornerPath, cappedLength, this, cappedRadius, rectF.right, rectF.top, -1f, 1f, 0f);
        addCorner(cornerPath, cappedLength, this, cappedRadius, rectF.right, rectF.bottom, -1f, -1f, 0f);
        addCorner(cornerPath, cappedLength, this, cappedRadius, rectF.left, rectF.bottom, 1f, -1f, 180f);
        // Alpha is reset because nothing else restores it once set.
        cornerPaint.setAlpha(255);
        canvas.drawPath(cornerPath, cornerPaint);
    }

    public final void updateViewfinderRect() {
        // Cubic ease-out of the transition from the frame to the tracked target.
        float eased = 1.0f - (float) Math.pow(1.0f - MathUtils.clamp(transitionProgress, 0f, 1f), 3.0);
        final float halfSize = this.size / 2.0f;
        final float left = lerp(frameRect.left, centerX - halfSize, eased);
        final float top = lerp(frameRect.top, centerY - halfSize, eased);
        final float right = lerp(frameRect.right, centerX + halfSize, eased);
        final float bottom = lerp(frameRect.bottom, halfSize + centerY, eased);
        viewfinderRect.set(left, top, right, bottom);

        final float startRadius = 26.0f * density;
        // Both radii head to half the width, so at full progress drawCorners renders the hole as a
        // circle around the target.
        cornerRadius = lerp(startRadius, viewfinderRect.width() / 2.0f, eased);
        arcRadius = lerp(startRadius, viewfinderRect.width() / 2.0f, eased);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when the system turns animations off; onDraw then snaps transitionProgress to 0
        // or 1 and stops moving the tracked center and size.
        if (ValueAnimator.areAnimatorsEnabled()) {
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelled before detaching so the repeating animation does not keep running for a view
        // that is no longer shown.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 0 in tracking mode; in completion mode the cubic ease-out of the first 280 ms, for
        // example 140 ms gives 0.875.
        float ease = animationTime < 0 ? 0.0f : (1.0f - (float) Math.pow(1.0f - Math.min(1.0f, animationTime / 280.0f), 3.0));

        if (animationTime < 0.0f) {
            long time = SystemClock.uptimeMillis();
            // Frame delta in ms, clamped to [0, 100].
            long elapsed = time - lastFrameTime;
            if (elapsed < 0L) {
                elapsed = 0L;
            } else if (elapsed > 100L) {
                elapsed = 100L;
            }
            // Clamping the delta caps how far one late frame can jump the smoothing below.
            float dt = elapsed / 1000.0f;
            lastFrameTime = time;
            // lastTriggerTime starts so far back that this subtraction stays within long range and
            // yields false until the field is moved.
            boolean tracking = (time - lastTriggerTime) < 1200;

            if (!animator.isRunning()) {
                transitionProgress = tracking ? 1f : 0f;
            } else {
                final float current = transitionProgress;
                final float target = tracking ? 1f : 0f;
                // Frame-rate independent smoothing: at 16 ms it covers 1 - e^(-0.016/0.14), about
                // 11% of the gap; at the 100 ms cap about 51%.
                transitionProgress = current + (target - current) * (1.0f - (float) Math.exp(-dt / 0.14f));

                // Shorter time constant than the transition, so at 16 ms the center and size cover
                // about 15% of their gap per frame.
                final float blend = 1.0f - (float) Math.exp(-dt / 0.1f);
                if (tracking) {
                    centerX = centerX + blend * (targetCenterX - centerX);
                    centerY = centerY + blend * (targetCenterY - centerY);
                    size = size + blend * (targetSize - size);
                }
            }
            updateViewfinderRect();
        }

        // Below 0.001 the tracked hole is treated as the frame, and the cached framePath is drawn
        // instead of rebuilding the mask.
        final boolean showMask = animationTime < 0.0f && transitionProgress > 0.001f;
        final Path maskPath = this.maskPath;
        final RectF rectF = viewfinderRect;
        if (showMask) {
            maskPath.reset();
            maskPath.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
            // Opposite winding plus the even-odd fill leaves the rounded viewfinder unpainted.
            maskPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
            maskPath.setFillType(Path.FillType.EVEN_ODD);
        }
        // 178 while tracking, rising to 240 as ease reaches 1.
        maskPaint.setAlpha((int) (178f + 62f * ease));
        if (ease > 0f) {
            // Once the completion shrink has begun, the hole is dropped and the whole view is
            // dimmed.
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), maskPaint);
        } else {
            canvas.drawPath(showMask ? maskPath : framePath, maskPaint);
        }

        // The hole the dots avoid: the tracked rectangle while tracking, the frame otherwise.
        RectF holeRect = animationTime < 0f ? rectF : frameRect;
        for (float[] particle : particles) {
            float nx = particle[0] * getWidth();
            float ny = particle[1] * getHeight();
            // Dots are skipped inside the hole only while it is visible, that is while ease is 0.
            if (ease == 0f && holeRect.contains(nx, ny)) continue;

            // Alpha swings between 90 and 210, each dot offset by its own phase.
            int alpha = (int) (90f + 120f * (0.5f + 0.5f * (float) Math.sin(shimmerPhase * 1.6f + particle[2])));
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(nx, ny, particle[3] * density, dotPaint);
        }

        if (animationTime < 0.0f) {
            // arcRadius is passed as the extra leg length, so the brackets lengthen as the frame
            // morphs.
            drawCorners(canvas, rectF, cornerRadius, arcRadius);

            final float scanY = rectF.top + scanLinePosition * rectF.height();
            final float bandHeight = 26f * density;

            Matrix matrix = shaderMatrix;
            // Moving the gradient origin to scanY aligns its -26 dp to +8.7 dp span with the band
            // drawn below.
            matrix.setTranslate(0f, scanY);
            Shader shader = scanPaint.getShader();
            // Null until onSizeChanged has attached the gradient.
            if (shader != null) {
                shader.setLocalMatrix(matrix);
            }

            if (showMask) {
                Path clipPath = this.clipPath;
                clipPath.reset();
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                int saveCount = canvas.save();
                // Clips the band to the rounded tracked hole so it never spills onto the mask.
                canvas.clipPath(clipPath);
                try {
                    canvas.drawRect(rectF.left, scanY - bandHeight, rectF.right, scanY + (bandHeight / 3f), scanPaint);
                } finally {
                    canvas.restoreToCount(saveCount);
                }
                return;
            }
            float left = frameRect.left;
            float top = frameRect.top;
            float right = frameRect.right - (10f * density);
            float bottom = frameRect.bottom;
            int saveCount2 = canvas.save();
            // Without a tracked hole the band is clipped to the frame narrowed by 10 dp on each
            // side.
            canvas.clipRect(left + (10f * density), top, right, bottom);
            try {
                canvas.drawRect(frameRect.left, scanY - bandHeight, frameRect.right, scanY + (bandHeight / 3f), scanPaint);
            } finally {
                canvas.restoreToCount(saveCount2);
            }
            return;
        }

        float centerX = frameRect.centerX();
        float centerY = frameRect.centerY();
        // Radius of the final circle, rings and check mark: 22% of the frame width, the same value
        // onSizeChanged uses.
        float scanR = 0.22f * frameRect.width();

        // From 0 to 280 ms the corners shrink from initialRect to a square of half-size scanR around
        // the frame center.
        if (animationTime < 280.0f) {
            float left2 = lerp(initialRect.left, centerX - scanR, ease);
            float top2 = lerp(initialRect.top, centerY - scanR, ease);
            float right2 = lerp(initialRect.right, centerX + scanR, ease);
            float bottom2 = lerp(initialRect.bottom, centerY + scanR, ease);

            animatedRect.set(left2, top2, right2, bottom2);
            // At ease 1 the corner radius scanR equals half the square's width, so the brackets
            // close into the circle the rings continue.
            drawCorners(canvas, animatedRect, lerp(initialCornerRadius, scanR, ease), lerp(initialArcRadius, animatedRect.width() / 2f, ease));
            return;
        }

        // Maps 280 to 1050 ms onto 0 to 1.
        final float progress = MathUtils.clamp((animationTime - 280.0f) / 770.0f, 0.0f, 1.0f);
        final float radians = progress * (float) Math.PI;

        // Zero at both ends and 1 at progress 0.5; the 0.7 power widens the peak.
        float pulse = (float) Math.pow((float) Math.sin(radians), 0.7f);
        // Glow alpha runs from 89 at the ends to 255 at the peak.
        centerPaint.setAlpha((int) (255f * (0.35f + 0.65f * pulse)));
        // Radius matches the radial gradient built in onSizeChanged, so the gradient fades to
        // transparent exactly at the edge.
        canvas.drawCircle(centerX, centerY, scanR * 1.9f, centerPaint);

        boolean isLate = animationTime >= 1050.0f;
        float strokeW = 10f * density;
        float strokeThinW = 3f * density;

        for (int i = 0; i < 3; i++) {
            // A nonzero tilt flattens each oval vertically through the cosine. After 1050 ms it is
            // 0, so every ring settles as a circle of radius scanR.
            float tilt = (!isLate) ? ((float) Math.sin((i * 1.3f) + radians * (2.2f + (i * 0.6f)))) * ((1.15f + (i * 0.25f)) * pulse) : 0f;
            float halfHeight = Math.abs((float) Math.cos(tilt)) * scanR;
            arcRect.set(centerX - scanR, centerY - halfHeight, centerX + scanR, centerY + halfHeight);
            int saveCount = canvas.save();
            // Each ring has its own speed and offset; at progress 1 the turns are 140, 270 and 400
            // degrees.
            canvas.rotate((140f + 70f * i) * progress + 60f * i, centerX, centerY);
            try {
                // setColor resets alpha from the opaque color, so the alpha calls must follow it.
                arcPaint.setColor(SCAN_ARC_COLORS[i]);
                arcPaint.setStrokeWidth(strokeW);
                arcPaint.setAlpha(isLate ? 40 : 70);
                // Wide faint stroke under a thin bright stroke gives each ring a halo.
                canvas.drawOval(arcRect, arcPaint);
                arcPaint.setStrokeWidth(strokeThinW);
                // After 1050 ms only ring 0 keeps its bright line; the others remain as faint
                // halos.
                arcPaint.setAlpha((isLate && i > 0) ? 0 : 235);
                canvas.drawOval(arcRect, arcPaint);
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }

        if (animationTime > 1050.0f) {
            // Cubic ease-out over 350 ms after 1050 ms.
            final float checkProgress = 1.0f - (float) Math.pow(1.0f - MathUtils.clamp((animationTime - 1050.0f) / 350.0f, 0.0f, 1.0f), 3.0);

            Path checkPath = this.checkPath;
            PathMeasure checkMeasure = this.checkMeasure;
            checkMeasure.setPath(checkPath, false);
            Path checkSegmentPath = this.checkSegmentPath;
            checkSegmentPath.reset();
            // Draws the check up to the eased fraction of its length, so it appears to be written
            // from its left end.
            checkMeasure.getSegment(0.0f, checkMeasure.getLength() * checkProgress, checkSegmentPath, true);
            arcPaint.setColor(ACCENT_COLOR);
            arcPaint.setAlpha(255);
            arcPaint.setStrokeWidth(5.0f * density);
            canvas.drawPath(checkSegmentPath, arcPaint);
        }
    }

    @Override
    public final void onSizeChanged(int newW, int newH, int oldW, int oldH) {
        // Example: 1080x1920 gives a 777.6 px square at left 151.2 and top 571.2 - 76.8 = 494.4,
        // shifted up by 4% of the height.
        float frameSide = Math.min(newW, newH) * 0.72f;
        float left = (newW - frameSide) / 2f;
        float top = ((newH - frameSide) / 2f) - (newH * 0.04f);
        frameRect.set(left, top, left + frameSide, top + frameSide);
        float startRadius = 26f * density;
        framePath.reset();
        framePath.addRect(0f, 0f, newW, newH, Path.Direction.CW);
        // Same hole radius that updateViewfinderRect starts from, so the switch to the tracked
        // mask has no jump.
        framePath.addRoundRect(frameRect, startRadius, startRadius, Path.Direction.CCW);
        framePath.setFillType(Path.FillType.EVEN_ODD);
        // Built around y = 0 and placed at the scan line by the local matrix in onDraw; the span
        // matches the 26 dp band and its one-third tail.
        scanPaint.setShader(new LinearGradient(0f, -startRadius, 0f, startRadius / 3f, new int[]{
                Color.TRANSPARENT, Color.argb(70, 245, 161, 94), Color.argb(200, 255, 214, 170), Color.TRANSPARENT
        }, new float[]{0f, 0.7f, 0.9f, 1f}, Shader.TileMode.CLAMP));

        float scanR = 0.22f * frameRect.width();
        Path checkPath = this.checkPath;
        checkPath.reset();
        // Three points scaled by scanR around the frame center, so the check fits inside the final
        // circle.
        checkPath.moveTo(frameRect.centerX() - (0.36f * scanR), frameRect.centerY() + (0.02f * scanR));
        checkPath.lineTo(frameRect.centerX() - (0.1f * scanR), frameRect.centerY() + (0.28f * scanR));
        checkPath.lineTo(frameRect.centerX() + (0.38f * scanR), frameRect.centerY() - (0.26f * scanR));
        centerPaint.setShader(new RadialGradient(frameRect.centerX(), frameRect.centerY(), scanR * 1.9f, new int[]{
                Color.argb(120, 140, 156, 255), Color.argb(40, 245, 161, 94), Color.TRANSPARENT
        }, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    static {
        // Set once when the class loads, before any instance reads them in its constructor or
        // onDraw.
        ACCENT_COLOR = Color.rgb(245, 161, 94);
        SCAN_ARC_COLORS = new int[]{
                Color.rgb(255, 196, 140), Color.rgb(150, 162, 255), Color.rgb(140, 220, 255)
        };
    }
}

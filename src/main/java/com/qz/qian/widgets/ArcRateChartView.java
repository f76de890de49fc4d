/*
 * Draws a ring chart in which each segment's arc is proportional to its share of the positive
 * amounts, starting at twelve o'clock and running clockwise over a grey track. setSegments
 * recomputes the total and starts an ObjectAnimator that drives the progress property from 0 to 1
 * through setProgress, and each setProgress call triggers onDraw. onDraw clips the segments to 360
 * times progress degrees, so the ring grows into place. setSegments starts no new animator while
 * isAnimating is set, though it still replaces the data.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产占比圆环图：每段的弧长与金额成正比，从12点方向顺时针排列，设置数据后以动画画出。
 */
public class ArcRateChartView extends View {
    private static final long ANIMATION_DURATION = 1000L;
    private static final int TRACK_COLOR = Color.parseColor("#EEEEEE");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private List<ChartSegment> segments = new ArrayList<ChartSegment>();
    /**
     * Sum of the positive amounts only, kept up to date by setSegments; zero or less means only
     * the track is drawn.
     */
    private double total;
    /**
     * Drawn part of the full circle, 0..1.
     */
    private float progress = 1f;
    boolean isAnimating;

    public ArcRateChartView(Context context) {
        this(context, null);
    }

    public ArcRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Replaces the segments and draws them again from the start. Segments with no positive amount
     * take no room.
     */
    public void setSegments(List<ChartSegment> segments) {
        // A null list is treated as empty.
        this.segments = segments == null ? new ArrayList<ChartSegment>() : segments;
        total = 0;
        for (ChartSegment segment : this.segments) {
            if (segment.getAmount() > 0) {
                total += segment.getAmount();
            }
        }
        // The running animation keeps redrawing and so picks up the new data, which is why no
        // second animator is started.
        if (isAnimating) {
            return;
        }
        // The animator finds setProgress and getProgress by the name "progress", so renaming those
        // methods breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new ArcRateAnimationListener(this));
        animator.start();
    }

    /**
     * Called by the animator through the "progress" property.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        // The stroke is an eighth of the square's side and the rect is inset by half a stroke so
        // the ring stays inside: size 200 gives stroke 25 and a 175-wide rect starting 12.5 in.
        float strokeWidth = size / 8f;
        float left = getPaddingLeft() + (width - size) / 2f + strokeWidth / 2f;
        float top = getPaddingTop() + (height - size) / 2f + strokeWidth / 2f;
        arcRect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(TRACK_COLOR);
        // The full grey track is drawn first, so the coloured arcs cover it as progress grows.
        canvas.drawArc(arcRect, 0, 360, false, paint);
        if (total <= 0) {
            return;
        }

        // Example: progress 0.5 limits drawing to 180 degrees; with amounts 30 and 70 (total 100)
        // the first arc sweeps 108 degrees and the second shows 72 of its 252.
        float drawnLimit = 360f * progress;
        float startAngle = 0f;
        for (ChartSegment segment : segments) {
            // Non-positive amounts are skipped without advancing the angle, matching how total
            // leaves them out.
            if (segment.getAmount() <= 0 || startAngle >= drawnLimit) {
                continue;
            }
            float sweep = (float) (360.0 * segment.getAmount() / total);
            float visibleSweep = Math.min(sweep, drawnLimit - startAngle);
            paint.setColor(getResources().getColor(segment.getColorRes()));
            // drawArc angles start at three o'clock, so -90 moves the start to twelve o'clock;
            // positive sweeps run clockwise.
            canvas.drawArc(arcRect, -90f + startAngle, visibleSweep, false, paint);
            // The full sweep is added, not the visible part, so every later segment fails the
            // limit check and is skipped.
            startAngle += sweep;
        }
    }
}

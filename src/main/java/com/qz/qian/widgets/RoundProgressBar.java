/*
 * Custom view that draws a ring gauge. The constructor reads the colours, stroke width and max
 * from XML attributes. setProgress stores a clamped value and asks for a redraw. onDraw strokes
 * the full background circle and then the progress arc over it with the same paint. Progress and
 * max are the only state the two drawing passes share. setProgress and getProgress are
 * synchronized, so another thread can update the value.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qz.qian.R;

/**
 * 圆环进度条：底色圆环上按 progress/max 画出进度弧，从12点方向顺时针
 */
public class RoundProgressBar extends View {
    /**
     * One stroke paint is reused for both the ring and the arc; onDraw sets its width and colour
     * each time before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private float roundWidth;
    private int max;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#EEEEEE"));
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
        // The default width is 3dp in pixels; at density 2 that is 6px.
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
                3 * getResources().getDisplayMetrics().density);
        // Max is read only here, so setProgress always clamps against this value.
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Values are kept within 0..max.
     */
    public synchronized void setProgress(int progress) {
        // With max 100, -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        // postInvalidate rather than invalidate, so the call also works off the UI thread.
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setCricleProgressColor(int color) {
        roundProgressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the ring size, so a 200x100 view gets a 100px circle centred in
        // the view.
        float size = Math.min(getWidth(), getHeight());
        // The radius is pulled in by half the stroke so the stroke stays inside the view: size 100
        // with stroke 6 gives radius 47, and the outer edge lands at 50.
        float radius = size / 2 - roundWidth / 2;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(roundWidth);

        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Zero progress draws no arc. A max of zero would divide by zero below, so it is skipped
        // too.
        if (max > 0 && progress > 0) {
            paint.setColor(roundProgressColor);
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // 360f makes the division float: progress 25 of 100 gives 9000f / 100 = a 90 degree
            // sweep, ending at three o'clock.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}

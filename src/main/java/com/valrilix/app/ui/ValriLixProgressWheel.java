/*
 * Draws a round loading indicator: a faint full circle, then either a quarter arc that turns at
 * 270 degrees a second or an arc from twelve o'clock covering the progress share. The start
 * methods set the spinning flag and invalidate; each spinning onDraw advances the angle by the
 * time since the last frame and asks for another animation frame while the view is visible, so the
 * spin lives only in redraws. setInstantProgress ends spinning and shows a fixed arc.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valrilix.app.R;

/**
 * A circular progress indicator: spinning (an arc turning round a faint circle) while something
 * loads, or showing a set amount of progress (0 to 1) as a filled arc.
 */
public class ValriLixProgressWheel extends View {

    private static final int DEFAULT_SIZE_DP = 40;
    private static final float BAR_WIDTH_DP = 3f;
    private static final float SPIN_DEGREES_PER_SECOND = 270f;
    private static final float SPIN_ARC_DEGREES = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float progress;
    private float spinAngle;
    private long lastFrame;

    public ValriLixProgressWheel(Context context) {
        this(context, null);
    }

    public ValriLixProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValriLixProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp becomes pixels by the screen density, e.g. 9 px at density 3; rim and bar share the
        // width.
        float barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_WIDTH_DP, getResources().getDisplayMetrics());
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(ContextCompat.getColor(context, R.color.P500));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(ContextCompat.getColor(context, R.color.grey));
        rimPaint.setAlpha(60);
    }

    public void startSpinning() {
        spinning = true;
        // Resetting the frame time keeps the first frame from jumping by the time spent stopped.
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    public void spin() {
        startSpinning();
    }

    /** Makes the wheel visible and spinning. */
    public void show() {
        setVisibility(VISIBLE);
        startSpinning();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    /** Shows this much progress (0 to 1) at once, without spinning. */
    public void setInstantProgress(float value) {
        spinning = false;
        // Out-of-range values are clamped: 1.4 draws a full circle, -0.2 only the rim.
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
        // resolveSize keeps 40 dp unless the parent fixes the size or allows less.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth() / 2f;
        // The circle fits the smaller padded side, less a full stroke so the stroke's outer half
        // stays inside: 120 by 80 px with a 6 px stroke gives 74 px.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - diameter) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - diameter) / 2f;
        bounds.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // The angle grows by elapsed time, not per frame: 20 ms adds 5.4 degrees; the modulo
            // keeps it below 360.
            spinAngle = (spinAngle + (now - lastFrame) * SPIN_DEGREES_PER_SECOND / 1000f) % 360f;
            lastFrame = now;
            // drawArc counts from three o'clock, so minus 90 puts angle 0 at twelve o'clock.
            canvas.drawArc(bounds, spinAngle - 90f, SPIN_ARC_DEGREES, false, barPaint);
            // Each frame requests the next; once hidden the loop stops, and startSpinning or show
            // restarts it.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (progress > 0f) {
            // Clockwise from twelve o'clock: progress 0.25 sweeps 90 degrees.
            canvas.drawArc(bounds, -90f, progress * 360f, false, barPaint);
        }
    }
}

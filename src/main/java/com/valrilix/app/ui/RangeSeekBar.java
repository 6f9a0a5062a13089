/*
 * Draws a horizontal line with one or two thumbs and turns touches into a selected range, stored
 * as two normalised positions between 0 and 1. The absolute bounds are kept both in the caller's
 * number type and as doubles. Conversions map normalised positions to values of that type, and to
 * pixel x positions inside the padding that leave half a thumb of room at each end. A touch down
 * picks the nearer thumb and drags it through the clamping setters. The listener hears the values
 * on every move when asked, and on every release. With the range off, the max position is read as
 * 1 wherever values or thumbs are read.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.valrilix.app.R;

/**
 * A horizontal bar on which a range (min and max thumb) between two absolute values is picked by
 * dragging; with the range off (single thumb), only the min thumb is shown and moved. Values are of
 * the number type given (Integer, Long, Float, Double, Short, Byte); positions are also readable
 * and settable as normalised values between 0 and 1.
 */
public class RangeSeekBar<T extends Number> extends View {

    /** Told the selected values when they change (while dragging if asked, else on release). */
    public interface OnRangeChangeListener<T> {
        /**
         * Both values are in the bar's number type; with the range off, the max value is always
         * the absolute max converted to that type.
         */
        void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * Which thumb a touch is dragging; pressedThumb holds null when none is.
     */
    private enum Thumb { MIN, MAX }

    private static final int DEFAULT_WIDTH_DP = 200;
    /**
     * Radius of the drawn circle thumb, and half its width and height for spacing when no thumb
     * image is set.
     */
    private static final float THUMB_RADIUS_DP = 12f;
    private static final float LINE_HEIGHT_DP = 3f;

    /**
     * Bounds in the caller's type; the class of absoluteMinValue also decides which type
     * normalizedToValue returns.
     */
    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * The same bounds as doubles, used by every conversion.
     */
    private double absoluteMin;
    private double absoluteMax;
    /**
     * Selected positions as fractions of the span. The setters keep each in 0..1, and with the
     * range on they keep normalizedMin never above normalizedMax.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /**
     * Fixed at construction; false hides the max thumb and treats the max position as 1.
     */
    private final boolean rangeEnabled;
    private boolean notifyWhileDragging;
    private OnRangeChangeListener<T> listener;
    /**
     * Set on touch down and cleared on up or cancel; moves change nothing while it is null.
     */
    private Thumb pressedThumb;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private Drawable thumbDrawable;
    private int activeColor;
    private int inactiveColor;
    /**
     * Pixel sizes worked out once from the dp constants.
     */
    private final float thumbRadius;
    private final float lineHeight;

    /** A bar whose range is set later with setRangeValues (0 to 100 until then). */
    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context) {
        // Integer bounds 0 and 100, so values come back as Integer until setRangeValues gives
        // bounds of another type.
        this((T) Integer.valueOf(0), (T) Integer.valueOf(100), context, true);
    }

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        this(absoluteMinValue, absoluteMaxValue, context, true);
    }

    /** With rangeEnabled false the bar has one thumb, the min one. */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, boolean rangeEnabled) {
        super(context);
        this.rangeEnabled = rangeEnabled;
        // At density 2 this gives a 24 px thumb radius and a 6 px line.
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = THUMB_RADIUS_DP * density;
        lineHeight = LINE_HEIGHT_DP * density;
        activeColor = ContextCompat.getColor(context, R.color.P500);
        inactiveColor = ContextCompat.getColor(context, R.color.Ng300);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Called last so both positions start at 0 and 1 once the sizes and colours exist.
        setRangeValues(absoluteMinValue, absoluteMaxValue);
    }

    /**
     * Replaces the bounds and resets the selection to the whole span; neither bound may be null,
     * since doubleValue is called on both.
     */
    public void setRangeValues(T minValue, T maxValue) {
        this.absoluteMinValue = minValue;
        this.absoluteMaxValue = maxValue;
        this.absoluteMin = minValue.doubleValue();
        this.absoluteMax = maxValue.doubleValue();
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    // ---- selected values ----

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        // With the range off there is no max thumb, so the absolute max is reported whatever
        // normalizedMax holds.
        return normalizedToValue(rangeEnabled ? normalizedMax : 1d);
    }

    public void setSelectedMinValue(T value) {
        // Equal bounds put the min at 0. Otherwise, for bounds 0 and 200, value 50 gives 0.25,
        // which the setter then clamps to 0..1 and to the max thumb.
        setNormalisedMin(absoluteMax - absoluteMin == 0 ? 0d : valueToNormalized(value));
    }

    public void setSelectedMaxValue(T value) {
        // Equal bounds put the max at 1. Otherwise, in 0..200, value 150 gives 0.75, raised to
        // normalizedMin if it is below it.
        setNormalisedMax(absoluteMax - absoluteMin == 0 ? 1d : valueToNormalized(value));
    }

    public double getNormalisedMinValue() {
        return normalizedMin;
    }

    public double getNormalisedMaxValue() {
        return normalizedMax;
    }

    /** Moves the min thumb; it cannot pass the max thumb. */
    public void setNormalisedMin(double value) {
        double limit = rangeEnabled ? normalizedMax : 1d;
        // Capped at the limit first, then kept in 0..1: with the max at 0.6, a request of 0.8
        // gives 0.6 and -0.2 gives 0.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, limit)));
        invalidate();
    }

    /** Moves the max thumb; it cannot pass the min thumb. */
    public void setNormalisedMax(double value) {
        // Raised to the min thumb first, then kept in 0..1: with the min at 0.3, a request of 0.1
        // gives 0.3.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    // ---- look and behaviour ----

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        // While false, the default, the listener hears only when the touch is released.
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener<T> listener) {
        this.listener = listener;
    }

    /** Colour of the selected part of the line and of the rest (colour values). */
    public void setColors(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public void setThumbImage(Drawable drawable) {
        this.thumbDrawable = drawable;
        // A new image changes the thumb half sizes used by onMeasure and by the end spacing, so
        // layout is redone.
        requestLayout();
        invalidate();
    }

    public void setThumbImage(int drawableRes) {
        setThumbImage(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    /** X position, in pixels inside this view, of the min thumb's centre. */
    public int getMinThumbX() {
        // Reads getWidth, so before layout the width is 0 and this returns the left padding plus
        // half a thumb.
        return Math.round(normalizedToScreen(normalizedMin));
    }

    /** X position, in pixels inside this view, of the max thumb's centre. */
    public int getMaxThumbX() {
        // With the range off, this is the right end of the line.
        return Math.round(normalizedToScreen(rangeEnabled ? normalizedMax : 1d));
    }

    // ---- conversions ----

    private double valueToNormalized(T value) {
        if (absoluteMax - absoluteMin == 0) {
            return 0d;
        }
        // Linear map: value 30 in 10..110 gives 0.2. Values outside the bounds give results
        // outside 0..1, which the setters clamp.
        return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Back onto the span, then converted to the bounds' type: 0.25 in 0..10 gives 2.5,
        // returned as 3 for Integer and 2.5 for Double.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        Number result;
        // Any class not listed below falls through to the Integer branch.
        if (absoluteMinValue instanceof Long) {
            result = Math.round(value);
        } else if (absoluteMinValue instanceof Double) {
            result = value;
        } else if (absoluteMinValue instanceof Float) {
            result = (float) value;
        } else if (absoluteMinValue instanceof Short) {
            result = (short) Math.round(value);
        } else if (absoluteMinValue instanceof Byte) {
            result = (byte) Math.round(value);
        } else {
            result = (int) Math.round(value);
        }
        return (T) result;
    }

    private float thumbHalfWidth() {
        // An image with no intrinsic width falls back to the circle radius.
        if (thumbDrawable != null && thumbDrawable.getIntrinsicWidth() > 0) {
            return thumbDrawable.getIntrinsicWidth() / 2f;
        }
        return thumbRadius;
    }

    private float thumbHalfHeight() {
        if (thumbDrawable != null && thumbDrawable.getIntrinsicHeight() > 0) {
            return thumbDrawable.getIntrinsicHeight() / 2f;
        }
        return thumbRadius;
    }

    private float normalizedToScreen(double normalized) {
        // The line starts half a thumb inside the left padding and ends half a thumb inside the
        // right, so a thumb at 0 or 1 is drawn whole.
        float padding = thumbHalfWidth() + getPaddingLeft();
        float usable = getWidth() - getPaddingRight() - thumbHalfWidth() - padding;
        // A view too narrow for its padding and one thumb gets usable 0, putting every position at
        // the left end. Width 300, no padding and half thumb 24 give x = 24 + n * 252.
        return (float) (padding + normalized * Math.max(0f, usable));
    }

    private double screenToNormalized(float x) {
        float padding = thumbHalfWidth() + getPaddingLeft();
        float usable = getWidth() - getPaddingRight() - thumbHalfWidth() - padding;
        // With no room, every touch maps to 0 instead of dividing by zero or a negative width.
        if (usable <= 0) {
            return 0d;
        }
        // Touches past either end clamp to 0 or 1; with the numbers above, x 150 gives (150 - 24)
        // / 252 = 0.5.
        return Math.max(0d, Math.min(1d, (x - padding) / usable));
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 dp is used only when the parent sets no limit; under EXACTLY or AT_MOST, the full
        // offered width is taken.
        int width = (int) (DEFAULT_WIDTH_DP * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // One thumb's height plus vertical padding, replaced under EXACTLY and capped under
        // AT_MOST.
        int height = (int) (thumbHalfHeight() * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line and thumbs are centred vertically in the space inside the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = normalizedToScreen(0d);
        float right = normalizedToScreen(1d);
        lineRect.set(left, centerY - lineHeight / 2f, right, centerY + lineHeight / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inactiveColor);
        // The whole line is drawn in the inactive colour with round ends, then the selected part
        // is painted over it.
        canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, paint);

        float minX = normalizedToScreen(normalizedMin);
        // With the range off, the selected part runs from the line's start to the min thumb; with
        // it on, it runs between the thumbs.
        float maxX = rangeEnabled ? normalizedToScreen(normalizedMax) : minX;
        lineRect.left = rangeEnabled ? minX : left;
        // Top and bottom stay from the full line above; only the ends change.
        lineRect.right = maxX;
        paint.setColor(activeColor);
        canvas.drawRect(lineRect, paint);

        // Thumbs are drawn last so they cover the line.
        drawThumb(canvas, minX, centerY);
        if (rangeEnabled) {
            drawThumb(canvas, maxX, centerY);
        }
    }

    private void drawThumb(Canvas canvas, float x, float centerY) {
        // The image is centred on x at its intrinsic size. Without an image, a filled circle is
        // drawn in the active colour, and the paint style is still FILL from onDraw.
        if (thumbDrawable != null) {
            float halfW = thumbHalfWidth();
            float halfH = thumbHalfHeight();
            thumbDrawable.setBounds(Math.round(x - halfW), Math.round(centerY - halfH),
                    Math.round(x + halfW), Math.round(centerY + halfH));
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(activeColor);
            canvas.drawCircle(x, centerY, thumbRadius, paint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they reach the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The chosen thumb jumps to the touch point at once, so tapping the line moves a
                // thumb there.
                pressedThumb = nearestThumb(event.getX());
                setPressed(true);
                // Keeps a scrolling parent from taking over the drag.
                disallowParentIntercept(true);
                moveThumb(event.getX());
                if (notifyWhileDragging) {
                    notifyListener();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(event.getX());
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The final position is applied and the listener always hears, even when
                // notifyWhileDragging already reported that position.
                if (pressedThumb != null) {
                    moveThumb(event.getX());
                }
                pressedThumb = null;
                setPressed(false);
                disallowParentIntercept(false);
                notifyListener();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps the position reached so far but does not notify the listener.
                pressedThumb = null;
                setPressed(false);
                disallowParentIntercept(false);
                invalidate();
                return true;
            default:
                // Other actions, such as extra pointers, get View's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Equal distances also occur at the exact midpoint between two separate thumbs; there x is
     * right of the min thumb, so the max thumb is chosen.
     */
    private Thumb nearestThumb(float x) {
        if (!rangeEnabled) {
            return Thumb.MIN;
        }
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMin));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMax));
        if (minDistance == maxDistance) {
            // Thumbs on top of each other: drag towards the side pulled.
            return x < normalizedToScreen(normalizedMin) ? Thumb.MIN : Thumb.MAX;
        }
        return minDistance < maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    private void moveThumb(float x) {
        double normalized = screenToNormalized(x);
        // With pressedThumb null, nothing moves.
        if (pressedThumb == Thumb.MIN) {
            setNormalisedMin(normalized);
        } else if (pressedThumb == Thumb.MAX) {
            setNormalisedMax(normalized);
        }
    }

    private void notifyListener() {
        if (listener != null) {
            // Values are read from the normalised positions, so they are already clamped and
            // converted to the bounds' type.
            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}

/*
 * Shows an image through a matrix made of two parts. A fit matrix scales the drawable to fit
 * inside the padding and centres it, and a zoom matrix, changed by gestures, scales and moves it
 * on top. A scale detector feeds pinches, and a gesture detector feeds double taps, single taps
 * and drags, into zoomBy or the zoom matrix. applyMatrix combines the two and shifts the zoom so
 * that a zoomed image leaves no empty edge. A size change recomputes the fit; a new drawable also
 * clears the zoom.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed by pinching (up to MAX_SCALE) or by double tap
 * (zoom in, or back to fit), and panned while zoomed. currentScale is the zoom over the fitted
 * size (1 when fitted); the zoom listener hears when the image is back to fit.
 */
public class TouchImageView extends AppCompatImageView {

    /** Told when the image goes back to its fitted size. */
    public interface OnZoomListener {
        /**
         * Called by resetZoom and by zoomBy, which calls it on each pinch step that ends at the
         * fitted size, so it can fire many times in a row.
         */
        void onZoomReset();
    }

    /**
     * Upper zoom bound over the fitted size; the lower bound is 1.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * A double tap from the fitted size lands at 2.5.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** Zoom over the fitted size; 1 when the image fits the view. */
    public float currentScale = 1f;

    /**
     * Fit scale and centring, rebuilt by fitImage.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan applied after the fit, in view pixels; the identity matrix means no zoom.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * baseMatrix followed by zoomMatrix, passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnZoomListener zoomListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image view then draws with whatever matrix applyMatrix sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Only above 1.01 counts as zoomed, so a pinch that stopped at 1.005 zooms in
                // again on double tap.
                if (currentScale > 1.01f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size drags are not taken, so there is no pan.
                if (currentScale <= 1f) {
                    return false;
                }
                // The distances are the last move reversed, so negating them moves the image with
                // the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnZoomListener(OnZoomListener listener) {
        this.zoomListener = listener;
    }

    /** Back to the fitted size. */
    public void resetZoom() {
        zoomMatrix.reset();
        currentScale = 1f;
        applyMatrix();
        if (zoomListener != null) {
            zoomListener.onZoomReset();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called by the superclass constructor, before this view's fields are set.
            return;
        }
        zoomMatrix.reset();
        currentScale = 1f;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (currentScale > 1f && getParent() != null) {
            // While zoomed, the pan stays with the image instead of the pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes touches so both detectors see the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Kept in 1..4, and the step applied is the ratio needed to reach that target. At 3.5, a
        // factor of 1.5 targets 5.25, which is clamped to 4, so about 1.14 is applied around the
        // focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        float applied = target / currentScale;
        currentScale = target;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        // Back at fit, the zoom matrix is cleared so no leftover pan remains.
        if (currentScale <= 1f) {
            zoomMatrix.reset();
        }
        applyMatrix();
        if (currentScale <= 1f && zoomListener != null) {
            zoomListener.onZoomReset();
        }
    }

    /** The drawable scaled to fit inside the view and centred. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no image or no laid-out size, the fit is the identity and only the zoom is applied.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            applyMatrix();
            return;
        }
        // The smaller ratio keeps the whole image visible: a 1000x500 image in a 500x500 view gets
        // 0.5, becomes 250 px tall, and gets dy 125.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        float dx = (viewWidth - drawable.getIntrinsicWidth() * scale) / 2f;
        float dy = (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f;
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Draws with fit then zoom, keeping the zoomed image over the view (no empty edges). */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        // Only while zoomed; at fit the image may be smaller than the view and keeps its centring.
        if (drawable != null && currentScale > 1f) {
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(imageRect);
            float dx = clampShift(imageRect.left, imageRect.right, getWidth());
            float dy = clampShift(imageRect.top, imageRect.bottom, getHeight());
            if (dx != 0f || dy != 0f) {
                // The shift also goes into zoomMatrix, so the next gesture starts from the
                // corrected position.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns how far to move one axis. An image no longer than the view is centred; otherwise a
     * gap at the start or end is closed. With size 500, a span of -100..400 gives 100, which
     * closes the gap at the end.
     */
    private static float clampShift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}

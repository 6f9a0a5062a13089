/*
 * Slides a handle child along one axis between an open position at topOffset and a closed position
 * near the far edge, with a content child drawn next to the handle. A touch on the handle is
 * caught in onInterceptTouchEvent, dragged through setContentPosition, and on release animateTo
 * chooses a direction from the velocity and the position. DrawerHandler then drives a
 * constant-acceleration animation in 16 ms steps (animationStep, updateMotion) until the position
 * passes either end, where finishOpen or finishClose settles the state and fires listeners. The
 * flags tracking, animating and opened are shared by the touch, layout, drawing and animation code
 * and decide which path each one takes.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.valrilix.app.StyleableAttrs;

import java.lang.reflect.Method;

public class SemiClosedSlidingDrawer extends ViewGroup {
    /**
     * The only message DrawerHandler acts on; each one triggers a single animation frame, and
     * frames are scheduled ANIMATION_FRAME_DURATION ms apart.
     */
    private static final int MSG_ANIMATE = 1000;
    private static final int ANIMATION_FRAME_DURATION = 16;
    /**
     * Handle coordinate when fully open; also subtracted from the space given to the content.
     */
    private int topOffset;
    /**
     * Added to the closed position, so a positive value pushes the closed handle further toward or
     * past the far edge.
     */
    private int bottomOffset;
    private final int handleId;
    private int secondaryId;
    private int auxId;
    private final int contentId;
    private OnDrawerScrollListener onDrawerScrollListener;
    private OnDrawerOpenScrollListener onDrawerOpenScrollListener;
    private OnDrawerCloseScrollListener onDrawerCloseScrollListener;
    private OnDrawerOpenListener onDrawerOpenListener;
    private OnDrawerCloseListener onDrawerCloseListener;
    private final Rect hitRect = new Rect();
    private final Rect invalidRect = new Rect();
    private Context context;
    private View handleView;
    private View contentView;
    private int handleHeight;
    private int handleWidth;
    private int handlePadding;
    private boolean vertical;
    /**
     * When true, touches are ignored and handle clicks do nothing.
     */
    private boolean locked;
    /**
     * True from beginMotion until endTracking; while set, onLayout does nothing and dispatchDraw
     * draws the content at the handle's current position.
     */
    private boolean tracking;
    private boolean animating;
    private boolean opened;
    private VelocityTracker velocityTracker;
    /**
     * Handle coordinate along the active axis as a float, advanced by updateMotion and rounded
     * when applied.
     */
    private float position;
    private final Handler handler = new DrawerHandler();
    /**
     * Distance between the finger and the handle's leading edge at ACTION_DOWN, so a drag keeps
     * the same grab point.
     */
    private int touchOffset;
    private float velocity;
    private float acceleration;
    private long lastUpdateTime;
    private long nextFrameTime;
    private boolean playSounds;
    private boolean clickToggles;
    private final int snapThreshold;
    private final int flingThreshold;
    private final int maxVelocity;
    private final int minFlingVelocity;
    private final int gravity;
    private final int velocityUnits;

    /**
     * With always set, animateTo takes the closing path when the drawer is opened, starting from
     * velocity gravity.
     */
    private void animateClose(int place) {
        beginMotion(place);
        animateTo(place, gravity, true);
    }

    /**
     * Any reflection failure gives false. That includes the method not being found on the
     * view's runtime class or its superclasses.
     */
    private boolean isViewHardwareAccelerated(View view) {
        boolean accelerated = false;
        try {
            Method method = view.getClass().getMethod(
                    "isHardwareAccelerated");
            if (method != null) {
                Boolean result = (Boolean) method.invoke(view);
                if (result != null && result) {
                    accelerated = true;
                }
            }
        } catch (Exception e) {
            // reflection failed; treat the view as not accelerated
        }
        return accelerated;
    }

    /**
     * With always set and the drawer closed, animateTo takes the opening path, starting from
     * velocity -gravity.
     */
    private void animateOpen(int place) {
        if (place == 0) {
            // no handle position yet, fall back to a density-based offset
            place = (int) (context.getResources().getDisplayMetrics().density * 296);
        }
        beginMotion(place);
        animateTo(place, -gravity, true);
    }

    public SemiClosedSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SemiClosedSlidingDrawer(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableAttrs.SemiClosedSlidingDrawer, defStyle, 0);

        // Only the exact string "vertical" selects vertical sliding; any other value or a missing
        // one gives horizontal.
        String orientationStr = array.getString(6);
        if (orientationStr != null) {
            vertical = "vertical".equals(orientationStr);
        } else {
            vertical = false;
        }

        this.bottomOffset = (int) array.getDimension(2, 0.0f);
        this.topOffset = (int) array.getDimension(8, 0.0f);
        this.playSounds = array.getBoolean(0, true);
        this.clickToggles = array.getBoolean(1, true);
        this.handlePadding = (int) array.getDimension(7, 0.0f);

        int resId = array.getResourceId(5, 0);
        if (resId == 0) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        int contentId = array.getResourceId(3, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException(
                    "The content attribute is required and must refer "
                            + "to a valid child.");
        }

        if (resId == contentId) {
            throw new IllegalArgumentException(
                    "The content and handle attributes must refer "
                            + "to different children.");
        }

        // These two ids use Integer.MIN_VALUE as the missing marker, whereas handle and content
        // treat 0 as missing.
        auxId = array.getResourceId(9, Integer.MIN_VALUE);
        if (auxId == Integer.MIN_VALUE) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        secondaryId = array.getResourceId(4, Integer.MIN_VALUE);
        if (secondaryId == Integer.MIN_VALUE) {
            throw new IllegalArgumentException(
                    "The handle attribute is required and must refer "
                            + "to a valid child.");
        }

        this.handleId = resId;
        this.contentId = contentId;

        // Pixel thresholds scale with density; for example, density 2 gives snapThreshold 12,
        // flingThreshold 200, maxVelocity 300, minFlingVelocity 400 and gravity 2000.
        final float density = getResources().getDisplayMetrics().density;

        final float touchSlop = 6 * density;
        this.snapThreshold = (int) (touchSlop + 0.5f);
        this.flingThreshold = (int) (100.0f * density + 0.5f);
        this.maxVelocity = (int) (150.0f * density + 0.5f);
        this.minFlingVelocity = (int) (200.0f * density + 0.5f);
        this.gravity = (int) (density * 1000.0f + 0.5f);
        // Velocities from the tracker are therefore in pixels per gravity milliseconds.
        this.velocityUnits = this.gravity;

        array.recycle();

        setAlwaysDrawnWithCacheEnabled(false);
    }

    public void setOnDrawerCloseScrollListener(
            OnDrawerCloseScrollListener onDrawerScrollListener) {
        this.onDrawerCloseScrollListener = onDrawerScrollListener;
    }

    public void setOnDrawerOpenScrollListener(
            OnDrawerOpenScrollListener onDrawerScrollListener) {
        this.onDrawerOpenScrollListener = onDrawerScrollListener;
    }

    public void setOnDrawerScrollListener(
            OnDrawerScrollListener onDrawerScrollListener) {
        this.onDrawerScrollListener = onDrawerScrollListener;
    }

    public void setOnDrawerOpenListener(
            OnDrawerOpenListener onDrawerOpenListener) {
        this.onDrawerOpenListener = onDrawerOpenListener;
    }

    public void setOnDrawerCloseListener(
            OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }

    public View getHandle() {
        return handleView;
    }

    public View getContent() {
        return contentView;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    /**
     * Animated switch; toggleImmediate jumps straight to the end state.
     */
    public void toggle() {
        if (!this.opened) {
            open();
        } else {
            close();
        }
    }

    /**
     * The animation runs later from handler messages, so the onScrollEnded callbacks here fire as
     * soon as it is scheduled, not when it finishes; endTracking inside animateTo also reports
     * onScrollEnded to the general scroll listener.
     */
    public void open() {
        prepareContent();
        OnDrawerScrollListener scrollListener = this.onDrawerScrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }

        OnDrawerOpenScrollListener openScrollListener = this.onDrawerOpenScrollListener;
        if (openScrollListener != null) {
            openScrollListener.onScrollStarted();
        }

        animateOpen(this.vertical ? this.handleView.getTop() : this.handleView
                .getLeft());

        if (openScrollListener != null) {
            openScrollListener.onScrollEnded();
        }

        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        if (scrollListener != null) {
            scrollListener.onScrollEnded();
        }
    }

    public void close() {
        prepareContent();
        OnDrawerScrollListener scrollListener = this.onDrawerScrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }

        OnDrawerCloseScrollListener closeScrollListener = this.onDrawerCloseScrollListener;
        if (closeScrollListener != null) {
            closeScrollListener.onScrollStarted();
        }

        animateClose(this.vertical ? this.handleView.getTop() : this.handleView
                .getLeft());

        if (closeScrollListener != null) {
            closeScrollListener.onScrollEnded();
        }

        if (scrollListener != null) {
            scrollListener.onScrollEnded();
        }
    }

    /**
     * Jumps to the other end without animation, firing open or close listeners; requestLayout then
     * lets onLayout place the handle for the new opened flag.
     */
    public void toggleImmediate() {
        if (!this.opened) {
            finishOpen();
        } else {
            finishClose();
        }
        invalidate();
        requestLayout();
    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Resolves handle and content by id once the children exist and throws if either is missing.
     */
    @Override
    protected void onFinishInflate() {
        this.handleView = findViewById(this.handleId);
        if ((this.handleView == null)) {
            throw new IllegalArgumentException(
                    "The handle attribute is must refer to an"
                            + " existing child.");
        }
        this.handleView.setOnClickListener(new HandleClickListener());
        this.contentView = findViewById(this.contentId);
        if (this.contentView == null) {
            throw new IllegalArgumentException(
                    "The content attribute is must refer to an"
                            + " existing child.");
        }
        this.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Both dimensions must be bounded. The content gets what is left after the handle and
     * topOffset along the sliding axis; for example, a vertical height of 800, a handle of 60 and
     * a topOffset of 40 leave 700.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        View handle = this.handleView;
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (this.vertical) {
            int height = heightSize - handle.getMeasuredHeight() - this.topOffset;
            this.contentView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        } else {
            int width = widthSize - handle.getMeasuredWidth()
                    - this.topOffset;
            this.contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Touches outside the handle pass through unless a drag is under way. ACTION_DOWN inside the
     * handle starts tracking, and returning true sends later events to onTouchEvent. For example,
     * handle top 500 and touch y 520 give touchOffset 20, so a move to y 400 places the handle at
     * 380.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.locked) {
            return false;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Rect frame = hitRect;
        View handle = this.handleView;
        handle.getHitRect(frame);

        if ((!this.tracking)
                && (!frame.contains((int) x, (int) y))) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.tracking = true;
            handle.setPressed(true);
            prepareContent();
            if (this.onDrawerScrollListener != null) {
                this.onDrawerScrollListener.onScrollStarted();
            }
            if (this.vertical) {
                int top = this.handleView.getTop();
                this.touchOffset = ((int) y - top);
                beginMotion(top);
            } else {
                int left = this.handleView.getLeft();
                this.touchOffset = ((int) x - left);
                beginMotion(left);
            }
            this.velocityTracker.addMovement(event);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            return true;
        }

        if (this.tracking) {
            this.velocityTracker.addMovement(event);
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    setContentPosition((int) (vertical ? event.getY() : event.getX()) - touchOffset);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // The motion direction on the sliding axis decides open versus close:
                    // negative, meaning up or left, opens. The cross-axis speed is made positive
                    // and capped at maxVelocity before being combined with Math.hypot.
                    VelocityTracker tracker = this.velocityTracker;
                    tracker.computeCurrentVelocity(this.velocityUnits);

                    float yVelocity = tracker.getYVelocity();
                    float xVelocity = tracker.getXVelocity();

                    boolean wantOpen;

                    if (vertical) {
                        wantOpen = yVelocity < 0;
                        if (xVelocity < 0) {
                            xVelocity = -xVelocity;
                        }
                        if (xVelocity > maxVelocity) {
                            xVelocity = maxVelocity;
                        }
                    } else {
                        wantOpen = xVelocity < 0;
                        if (yVelocity < 0) {
                            yVelocity = -yVelocity;
                        }

                        if (yVelocity > maxVelocity) {
                            yVelocity = maxVelocity;
                        }
                    }

                    // Example, vertical at density 2: yVelocity -300 and xVelocity 500 give x
                    // capped to 300, hypot 424, and wantOpen makes it -424, which exceeds
                    // flingThreshold 200 and goes straight to animateTo.
                    float velocity = (float) Math.hypot(xVelocity, yVelocity);
                    if (wantOpen) {
                        velocity = -velocity;
                    }

                    int top = this.handleView.getTop();
                    int left = this.handleView.getLeft();

                    if (Math.abs(velocity) < flingThreshold) {
                        // a slow release near the resting edge counts as a tap
                        boolean nearEdge;
                        // A slow release counts as near the edge when an open handle is within
                        // snapThreshold of topOffset, or a closed one is within snapThreshold of
                        // its closed position.
                        if (vertical) {
                            nearEdge = (opened && top < snapThreshold + topOffset)
                                    || (!opened && top > bottomOffset + getBottom() - getTop()
                                    - handleHeight - handlePadding - snapThreshold);
                        } else {
                            nearEdge = (opened && left < snapThreshold + topOffset)
                                    || (!opened && left > bottomOffset + getRight() - getLeft()
                                    - handleWidth - handlePadding - snapThreshold);
                        }

                        if (nearEdge) {
                            if (this.playSounds) {
                                playSoundEffect(0);
                                if (opened) {
                                    animateClose(!vertical ? left : top);
                                } else {
                                    animateOpen(!vertical ? left : top);
                                }
                            } else {
                                animateTo(!vertical ? left : top, velocity, false);
                            }
                        } else {
                            animateTo(!vertical ? left : top, velocity, false);
                        }
                    } else {
                        animateTo(!vertical ? left : top, velocity, false);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Consumes events while dragging or animating, so touches do not reach whatever lies under
        // the drawer.
        return tracking || animating || super.onTouchEvent(event);
    }

    /**
     * The handle is drawn first. A settled open drawer draws its content normally; otherwise the
     * content follows the handle, either as its cached bitmap placed just past the handle or by
     * translating the canvas. For example, handle top 300 and topOffset 40 shift the content,
     * which is laid out at the open position, 260 pixels down.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        View handle = this.handleView;
        boolean isVertical = this.vertical;
        drawChild(canvas, handle, drawingTime);

        if (!tracking && !animating && opened) {
            drawChild(canvas, contentView, drawingTime);
            return;
        }

        Bitmap cache = this.contentView.getDrawingCache();
        float left;
        float top;
        if (cache != null) {
            if (isVertical) {
                left = 0.0F;
                top = handle.getBottom();
            } else {
                left = handle.getRight();
                top = 0.0F;
            }
            canvas.drawBitmap(cache, left, top, null);
        } else {
            canvas.save();
            if (isVertical) {
                left = 0.0F;
                top = handle.getTop() - this.topOffset;
            } else {
                left = handle.getLeft() - this.topOffset;
                top = 0.0F;
            }
            canvas.translate(left, top);
            drawChild(canvas, contentView, drawingTime);
            canvas.restore();
        }
    }

    /**
     * Does nothing during an animation. If the content needs layout, it is measured and laid out
     * at the open position, the same place onLayout uses. A pre-draw pass is forced and a drawing
     * cache is built for views without hardware acceleration, for dispatchDraw to use. The content
     * is then set GONE, and finishOpen makes it visible again.
     */
    private void prepareContent() {
        if (this.animating) {
            return;
        }
        View content = this.contentView;

        if (content.isLayoutRequested()) {
            if (this.vertical) {
                int handleHeight = this.handleHeight;
                int height = getBottom() - getTop() - handleHeight - this.topOffset;
                content.measure(MeasureSpec.makeMeasureSpec(getRight() - getLeft(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                content.layout(0, this.topOffset + handleHeight,
                        content.getMeasuredWidth(), this.topOffset + handleHeight
                                + content.getMeasuredHeight());
            } else {
                int width = this.handleView.getWidth();
                content.measure(MeasureSpec.makeMeasureSpec(getRight() - getLeft() - width - this.topOffset,
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getBottom() - getTop(), MeasureSpec.EXACTLY));
                content.layout(width + this.topOffset, 0, this.topOffset
                                + width + content.getMeasuredWidth(),
                        content.getMeasuredHeight());
            }
        }
        content.getViewTreeObserver().dispatchOnPreDraw();

        if (!isViewHardwareAccelerated(content)) {
            content.buildDrawingCache();
        }

        content.setVisibility(View.GONE);
    }

    /**
     * Skipped while tracking so that a layout pass during a drag does not snap the handle back.
     * The handle is centred across the axis and placed at topOffset when open, otherwise at size -
     * handle - padding + bottomOffset; for example, height 800, handle 60, padding 10 and
     * bottomOffset 0 give a closed top of 730.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.tracking) {
            return;
        }

        int width = r - l;
        int height = b - t;
        View handle = this.handleView;
        int handleMeasuredWidth = handle.getMeasuredWidth();
        int handleMeasuredHeight = handle.getMeasuredHeight();
        View content = this.contentView;
        int handleLeft;
        int handleTop;

        if (this.vertical) {
            handleLeft = (width - handleMeasuredWidth) / 2;
            handleTop = this.opened ? this.topOffset : height - handleMeasuredHeight
                    + this.bottomOffset - this.handlePadding;
            content.layout(0, this.topOffset + handleMeasuredHeight,
                    content.getMeasuredWidth(), this.topOffset
                            + handleMeasuredHeight + content.getMeasuredHeight());
        } else {
            handleLeft = this.opened ? this.topOffset : width - handleMeasuredWidth
                    + this.bottomOffset - this.handlePadding;
            handleTop = (height - handleMeasuredHeight) / 2;
            content.layout(this.topOffset + handleMeasuredWidth, 0, this.topOffset
                            + handleMeasuredWidth + content.getMeasuredWidth(),
                    content.getMeasuredHeight());
        }

        handle.layout(handleLeft, handleTop, handleMeasuredWidth + handleLeft,
                handleMeasuredHeight + handleTop);

        // Cached handle sizes used by the position and threshold maths elsewhere; they stay 0
        // until the first layout.
        this.handleHeight = handle.getHeight();
        this.handleWidth = handle.getWidth();
    }

    /**
     * Starts a drag or an animation and always obtains a fresh VelocityTracker. When closed, it
     * moves the handle to the closed position, seeds velocity and acceleration, marks animating
     * and clears pending frames without scheduling one. When opened, it stops any running
     * animation and moves the handle to place.
     */
    private void beginMotion(int place) {
        this.tracking = true;
        this.velocityTracker = VelocityTracker.obtain();

        if (!this.opened) {
            acceleration = gravity;
            velocity = minFlingVelocity;

            int size;
            int handleSize;
            if (vertical) {
                size = getHeight();
                handleSize = this.handleHeight;
            } else {
                size = getWidth();
                handleSize = this.handleWidth;
            }

            this.position = this.bottomOffset + (size - handleSize) - this.handlePadding;
            setContentPosition((int) this.position);

            animating = true;
            handler.removeMessages(MSG_ANIMATE);
            lastUpdateTime = SystemClock.uptimeMillis();
            nextFrameTime = (lastUpdateTime + ANIMATION_FRAME_DURATION);
            animating = true;
        } else {
            if (animating) {
                this.animating = false;
                handler.removeMessages(MSG_ANIMATE);
            }

            setContentPosition(place);
        }
    }

    /**
     * Ends a drag: releases the velocity tracker and reports the end of scrolling.
     */
    private void endTracking() {
        this.handleView.setPressed(false);
        this.tracking = false;
        if (this.onDrawerScrollListener != null) {
            this.onDrawerScrollListener.onScrollEnded();
        }

        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }

    }

    /**
     * Picks the direction. An opened drawer closes when always is set, on a fling faster than
     * minFlingVelocity, or when the handle is past topOffset plus its size without a fast upward
     * fling. A closed drawer opens unless those close conditions hold, using half the size as the
     * cut-off. Example, closed, density 2, height 800: place 700 and velocity -100 close again
     * with acceleration 2000 and velocity clamped to 0.
     */
    private void animateTo(int place, float velocity, boolean always) {
        this.position = place;
        this.velocity = velocity;

        boolean closing;
        if (this.opened) {
            closing = always || velocity > minFlingVelocity
                    || (place > topOffset + (vertical ? handleHeight : handleWidth)
                    && velocity > -minFlingVelocity);
        } else {
            closing = !always && (velocity > minFlingVelocity
                    || (place > (vertical ? getHeight() : getWidth()) / 2
                    && velocity > -minFlingVelocity));
        }

        // A velocity pointing against the chosen direction is zeroed, so the handle never first
        // moves away from its target.
        if (closing) {
            this.acceleration = gravity;
            if (velocity < 0.0F) {
                this.velocity = 0.0F;
            }
        } else {
            this.acceleration = (-gravity);
            if (velocity > 0.0F) {
                this.velocity = 0.0F;
            }
        }

        this.lastUpdateTime = SystemClock.uptimeMillis();
        this.nextFrameTime = (this.lastUpdateTime + ANIMATION_FRAME_DURATION);
        this.animating = true;
        this.handler.removeMessages(MSG_ANIMATE);
        Handler drawerHandler = this.handler;
        drawerHandler.sendMessageAtTime(
                drawerHandler.obtainMessage(MSG_ANIMATE), this.nextFrameTime);
        // The first frame is already scheduled; tracking ends here even though animation
        // continues.
        endTracking();
    }

    /**
     * Always snaps, hides the content and drops its cache, but the close listener fires only on an
     * actual open-to-closed change.
     */
    private void finishClose() {
        setContentPosition(-10003);
        this.contentView.setVisibility(View.GONE);
        this.contentView.destroyDrawingCache();

        if (!this.opened) {
            return;
        }

        this.opened = false;

        if (this.onDrawerCloseListener != null) {
            this.onDrawerCloseListener.onDrawerClosed();
        }
    }

    /**
     * Snaps the handle open and shows the content.
     */
    private void finishOpen() {
        setContentPosition(-10001);
        this.contentView.setVisibility(View.VISIBLE);

        // onDrawerOpened fires only on a real closed-to-open change.
        if (this.opened) {
            return;
        }

        this.opened = true;

        if (this.onDrawerOpenListener != null) {
            this.onDrawerOpenListener.onDrawerOpened();
        }
    }

    // -10001 moves the handle to the open position, -10003 to the closed one
    private void setContentPosition(int place) {
        // Any other place is clamped to the range from topOffset to the closed position, and only
        // the union of the old and new handle rectangles and the content strip is invalidated. For
        // example, with topOffset 40, closed position 730 and handle top 500, place 10 moves to 40
        // and place 900 moves to 730.
        View handle = this.handleView;
        if (this.vertical) {
            if (place == -10001) {
                handle.offsetTopAndBottom(topOffset
                        - handle.getTop());
                invalidate();
            } else if (place == -10003) {
                handle.offsetTopAndBottom(
                        bottomOffset + getBottom() - getTop() - handleHeight - handlePadding
                                - handle.getTop());

                invalidate();
            } else {
                int top = handle.getTop();
                int offset = place - top;
                if (place < topOffset) {
                    offset = this.topOffset - top;
                } else if (offset > this.bottomOffset + getBottom() - getTop()
                        - this.handleHeight - this.handlePadding - top) {
                    offset = this.bottomOffset + getBottom() - getTop()
                            - this.handleHeight - this.handlePadding - top;
                }

                handle.offsetTopAndBottom(offset);

                Rect frame = this.hitRect;
                Rect region = this.invalidRect;
                handle.getHitRect(frame);
                region.set(frame);
                region.union(frame.left, frame.top - offset, frame.right,
                        frame.bottom - offset);
                region.union(0, frame.bottom - offset, getWidth(),
                        frame.bottom - offset + this.contentView.getHeight());

                invalidate(region);
            }
        } else {
            if (place == -10001) {
                handle.offsetLeftAndRight(topOffset
                        - handle.getLeft());
                invalidate();
            } else if (place == -10003) {
                handle.offsetLeftAndRight(
                        bottomOffset + getRight() - getLeft() - handleWidth - handlePadding
                                - handle.getLeft());

                invalidate();

            } else {
                int left = handle.getLeft();
                int offset = place - left;
                if (place < topOffset) {
                    offset = topOffset - left;
                } else if (offset > bottomOffset + getRight() - getLeft()
                        - handleWidth - handlePadding - left) {
                    offset = bottomOffset + getRight() - getLeft()
                            - handleWidth - handlePadding
                            - left;
                }

                handle.offsetLeftAndRight(offset);

                Rect frame = this.hitRect;
                Rect region = this.invalidRect;
                handle.getHitRect(frame);
                region.set(frame);
                region.union(frame.left - offset, frame.top, frame.right
                        - offset, frame.bottom);
                int right = frame.right;
                region.union(right - offset, 0, right - offset
                                + this.contentView.getWidth(),
                        getHeight());

                invalidate(region);
            }
        }
    }

    /**
     * Constant-acceleration step with dT in seconds; for example, velocity 0, acceleration 2000
     * and dT 0.016 advance the position by 0.256 and raise the velocity to 32.
     */
    private void updateMotion() {
        long now = SystemClock.uptimeMillis();
        float dT = (now - this.lastUpdateTime) / 1000.0F;
        this.position = (this.position + this.velocity * dT + 0.5F * this.acceleration
                * dT * dT);
        this.velocity += this.acceleration * dT;

        this.lastUpdateTime = now;
    }

    /**
     * Closing ends only when position reaches size + bottomOffset - 1. Until then
     * setContentPosition clamps the handle at its closed position, so the handle rests there while
     * position keeps growing. Frames advance nextFrameTime by fixed steps, so handler delays do
     * not add up.
     */
    private void animationStep() {
        if (this.animating) {
            updateMotion();
            if (this.position >= this.bottomOffset
                    + (vertical ? getHeight() : getWidth()) - 1) {
                this.animating = false;
                finishClose();
            } else if (this.position < this.topOffset) {
                this.animating = false;
                finishOpen();
            } else {
                setContentPosition((int) this.position);
                this.nextFrameTime += ANIMATION_FRAME_DURATION;
                Handler drawerHandler = this.handler;
                drawerHandler.sendMessageAtTime(
                        drawerHandler.obtainMessage(MSG_ANIMATE),
                        this.nextFrameTime);
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so frames run on the looper of the thread
     * that built the drawer.
     */
    private class DrawerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {

            if (message.what == MSG_ANIMATE) {
                SemiClosedSlidingDrawer.this.animationStep();
            }

        }
    }

    /**
     * clickToggles chooses between an animated toggle and an immediate jump.
     */
    private class HandleClickListener implements
            View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (SemiClosedSlidingDrawer.this.locked) {
                return;
            }

            if (SemiClosedSlidingDrawer.this.clickToggles) {
                SemiClosedSlidingDrawer.this.toggle();
            } else {
                SemiClosedSlidingDrawer.this.toggleImmediate();
            }
        }
    }

    /**
     * Called only from open(), around scheduling the open animation.
     */
    public static abstract interface OnDrawerOpenScrollListener {
        public abstract void onScrollEnded();

        public abstract void onScrollStarted();
    }

    /**
     * Called only from close(), around scheduling the close animation.
     */
    public static abstract interface OnDrawerCloseScrollListener {
        public abstract void onScrollEnded();

        public abstract void onScrollStarted();
    }

    /**
     * Also notified when a drag starts on the handle and whenever endTracking runs.
     */
    public static abstract interface OnDrawerScrollListener {
        public abstract void onScrollEnded();

        public abstract void onScrollStarted();
    }

    /**
     * Fired from finishClose only when the drawer was open before.
     */
    public static abstract interface OnDrawerCloseListener {
        public abstract void onDrawerClosed();
    }

    /**
     * Fired from finishOpen only when the drawer was closed before.
     */
    public static abstract interface OnDrawerOpenListener {
        public abstract void onDrawerOpened();
    }
}

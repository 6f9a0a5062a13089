/*
 * A ListView with a pull-to-refresh header added as its first, non-selectable header view. The
 * header is hidden by a negative top padding equal to its own measured height. onTouchEvent tracks
 * a drag that starts while the list is at the top and reveals the header by the pull distance
 * divided by a resistance. setState updates the header's text, spinner and last-updated line for
 * each state. A release past the header height shows the whole header, switches to REFRESHING and
 * calls the listener. The owner must call onRefreshComplete to return to the pull state and hide
 * the header.
 */
package com.valrilix.app.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilix.app.R;

/**
 * A ListView with a pull-to-refresh header. Pulling the list down past the header's height while
 * it is at the top starts a refresh: the header shows a spinner and the OnRefreshListener is
 * called; the owner calls onRefreshComplete() when the new data is in. The header can show the
 * time of the last refresh, and scrolling can be locked while a refresh runs.
 */
public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * During a drag the state moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH. A release in
     * RELEASE_TO_REFRESH moves it to REFRESHING, and only onRefreshComplete leaves REFRESHING.
     */
    private enum State { PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    /**
     * The finger's travel is divided by this, so a 170 px drag reveals 100 px of header.
     */
    private static final float PULL_RESISTANCE = 1.7f;
    private static final String TEXT_PULL = "Pull to Refresh";
    private static final String TEXT_RELEASE = "Release to Refresh";
    private static final String TEXT_REFRESHING = "Loading...";

    private LinearLayout header;
    private TextView text;
    private TextView lastUpdatedTextView;
    private ProgressBar spinner;

    private OnRefreshListener onRefreshListener;
    private boolean showLastUpdatedText;
    private boolean lockScrollWhileRefreshing;
    /**
     * -1 means no refresh has completed, so the last-updated line stays hidden until the first
     * onRefreshComplete.
     */
    private long lastUpdated = -1;

    private State state = State.PULL_TO_REFRESH;
    /**
     * The Y the current pull is measured from, or -1 when no pull is tracked because the touch
     * started away from the top.
     */
    private float previousY = -1;
    /**
     * Measured once in init, this is both the hidden offset and the pull distance needed to reach
     * RELEASE_TO_REFRESH.
     */
    private int headerHeight;
    private String pullText = TEXT_PULL;

    public PullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalFadingEdgeEnabled(false);
        // 10 dp in pixels, used for the header's vertical padding and the spinner's right margin.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        header = new LinearLayout(getContext());
        header.setId(R.id.ptr_id_header);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, padding, 0, padding);

        spinner = new ProgressBar(getContext());
        spinner.setId(R.id.ptr_id_spinner);
        spinner.setIndeterminate(true);
        int spinnerSize = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.rightMargin = padding;
        spinner.setLayoutParams(spinnerParams);
        spinner.setVisibility(View.GONE);
        header.addView(spinner);

        LinearLayout textWrapper = new LinearLayout(getContext());
        textWrapper.setId(R.id.ptr_id_textwrapper);
        textWrapper.setOrientation(LinearLayout.VERTICAL);
        textWrapper.setGravity(Gravity.CENTER_HORIZONTAL);

        text = new TextView(getContext());
        text.setId(R.id.ptr_id_text);
        text.setGravity(Gravity.CENTER);
        textWrapper.addView(text);

        lastUpdatedTextView = new TextView(getContext());
        lastUpdatedTextView.setId(R.id.ptr_id_last_updated);
        lastUpdatedTextView.setGravity(Gravity.CENTER);
        lastUpdatedTextView.setVisibility(View.GONE);
        textWrapper.addView(lastUpdatedTextView);
        header.addView(textWrapper);

        // Added with no data and not selectable, so the header sits at position 0 and cannot be
        // clicked.
        addHeaderView(header, null, false);
        // Measured without limits to get its natural height before any layout pass. The
        // measurement happens while the header still has its 10 dp top padding, so headerHeight
        // includes both paddings.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        setState(State.PULL_TO_REFRESH);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setShowLastUpdatedText(boolean showLastUpdatedText) {
        this.showLastUpdatedText = showLastUpdatedText;
        // Hiding takes effect at once; showing waits for the next setState.
        if (!showLastUpdatedText) {
            lastUpdatedTextView.setVisibility(View.GONE);
        }
    }

    public void setLockScrollWhileRefreshing(boolean lockScrollWhileRefreshing) {
        this.lockScrollWhileRefreshing = lockScrollWhileRefreshing;
    }

    /** The text the header shows while it waits to be pulled, e.g. after a failed refresh. */
    public void setTextPullToRefresh(String pullText) {
        this.pullText = pullText;
        // The new text is applied now only in the pull state; otherwise setState applies it when
        // the state returns there.
        if (state == State.PULL_TO_REFRESH) {
            text.setText(pullText);
        }
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends a refresh: hides the header and notes the time for the "last updated" text. */
    public void onRefreshComplete() {
        // The time is stored before setState so the last-updated line reflects this refresh.
        lastUpdated = System.currentTimeMillis();
        setState(State.PULL_TO_REFRESH);
        setHeaderPadding(-headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the lock on, every touch is consumed during a refresh, so ListView never sees it
        // and the list cannot scroll.
        if (lockScrollWhileRefreshing && state == State.REFRESHING) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only from a touch that lands while the list is at the top.
                previousY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with headerHeight 100 px: a 200 px drag gives diff ≈117.6, padding 17
                // and RELEASE_TO_REFRESH. A 100 px drag gives diff ≈58.8, padding -42, and the
                // state stays PULL_TO_REFRESH.
                if (previousY != -1 && state != State.REFRESHING && isAtTop()) {
                    float diff = (event.getY() - previousY) / PULL_RESISTANCE;
                    if (diff > 0) {
                        setHeaderPadding((int) diff - headerHeight);
                        setState(diff > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                        // Returning true keeps ListView from scrolling the rows while the header
                        // is pulled.
                        return true;
                    }
                } else if (previousY == -1 && isAtTop()) {
                    previousY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previousY = -1;
                // A cancelled gesture is handled like a release. Only a release past the threshold
                // starts a refresh, and a shorter pull snaps the header back out of sight. During
                // a refresh the header stays fully shown.
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    setHeaderPadding(0);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else if (state != State.REFRESHING) {
                    setHeaderPadding(-headerHeight);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // The list counts as at the top when the header row is the first visible row and its top
        // is no more than headerHeight above the list's top padding. An empty list also counts as
        // at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop() - headerHeight);
    }

    private void setHeaderPadding(int top) {
        // Only the top padding changes; the 10 dp bottom padding stays.
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                spinner.setVisibility(View.GONE);
                text.setText(pullText);
                break;
            case RELEASE_TO_REFRESH:
                spinner.setVisibility(View.GONE);
                text.setText(TEXT_RELEASE);
                break;
            case REFRESHING:
                spinner.setVisibility(View.VISIBLE);
                text.setText(TEXT_REFRESHING);
                break;
        }
        // The relative time is recomputed on every state change, to minute resolution, from
        // lastUpdated to now.
        if (showLastUpdatedText && lastUpdated != -1) {
            lastUpdatedTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setText("Last updated: " + DateUtils.getRelativeTimeSpanString(lastUpdated,
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        } else {
            lastUpdatedTextView.setVisibility(View.GONE);
        }
    }
}

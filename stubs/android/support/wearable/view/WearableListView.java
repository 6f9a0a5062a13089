// Stand-in for the Wear support library's android.support.wearable.view.WearableListView (com.google.android.support:wearable, not served): a vertical list that snaps an item to the centre and reports the central item.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Snaps with a LinearSnapHelper on a vertical LinearLayoutManager and recomputes the central child
 * after every layout and scroll, whereas the Wear library's WearableListView uses its own layout
 * manager and snapping, not these RecyclerView helpers.
 */
public class WearableListView extends RecyclerView {

    private final List<OnScrollListener> mOnScrollListeners = new ArrayList<>();
    private final List<OnCentralPositionChangedListener> mOnCentralPositionChangedListeners = new ArrayList<>();
    private boolean mGreedyTouchMode;
    private int mCentralPosition = RecyclerView.NO_POSITION;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHasFixedSize(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
        super.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (OnScrollListener listener : new ArrayList<>(mOnScrollListeners)) {
                    listener.onScrollStateChanged(newState);
                }
                if (newState == SCROLL_STATE_IDLE) {
                    updateCentralPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int absolute = computeVerticalScrollOffset();
                for (OnScrollListener listener : new ArrayList<>(mOnScrollListeners)) {
                    listener.onScroll(dy);
                    listener.onAbsoluteScrollChange(absolute);
                }
                updateCentralPosition();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateCentralPosition();
    }

    public void setGreedyTouchMode(boolean greedy) {
        mGreedyTouchMode = greedy;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // in greedy mode the list keeps the gesture from its parents (for example a pager)
        if (mGreedyTouchMode && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mOnScrollListeners.add(listener);
    }

    public void addOnCentralPositionChangedListener(OnCentralPositionChangedListener listener) {
        mOnCentralPositionChangedListeners.add(listener);
    }

    /** The adapter position of the child whose centre is closest to the list's centre. */
    private int findCentralPosition() {
        int center = getHeight() / 2;
        int best = RecyclerView.NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void updateCentralPosition() {
        int position = findCentralPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnCenterProximityListener) {
                boolean central = getChildAdapterPosition(child) == position;
                if (central) {
                    ((OnCenterProximityListener) child).onCenterPosition(false);
                } else {
                    ((OnCenterProximityListener) child).onNonCenterPosition(false);
                }
            }
        }
        if (position != mCentralPosition) {
            mCentralPosition = position;
            for (OnScrollListener listener : new ArrayList<>(mOnScrollListeners)) {
                listener.onCentralPositionChanged(position);
            }
            for (OnCentralPositionChangedListener listener : new ArrayList<>(mOnCentralPositionChangedListeners)) {
                listener.onCentralPositionChanged(position);
            }
        }
    }

    public interface OnScrollListener {

        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    public interface OnCentralPositionChangedListener {

        void onCentralPositionChanged(int centralPosition);
    }

    public interface OnCenterProximityListener {

        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holders may be bound as RecyclerView.ViewHolder or as WearableListView.ViewHolder: the first form hands
     * on to the second.
     */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        /**
         * Empty here, so a subclass that does not override it binds nothing; in the Wear library
         * this method is abstract.
         */
        public void onBindViewHolder(ViewHolder holder, int position) {
        }
    }
}
